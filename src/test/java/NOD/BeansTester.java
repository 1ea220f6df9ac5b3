package NOD;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the beans as a JSP page uses them.
 */
public class BeansTester {

	/**
	 * Sets and reads back each property through the methods that jsp:setProperty and
	 * jsp:getProperty find.
	 */
	@Test
	public void testPropertiesReadWrite() throws Exception {
		assertReadWrite(new ProtSeqbean(), "title", "protSeq", "searchType");
		assertReadWrite(new ProtNameBean(), "names");
	}

	private void assertReadWrite(Object bean, String... names) throws Exception {
		Set<String> expected = new HashSet<String>(Arrays.asList(names));
		// Stopping at Object.class leaves out the "class" property that getClass would add.
		for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
			// remove returns false for a property not listed, so any extra property fails the
			// test.
			Assert.assertTrue(property.getName(), expected.remove(property.getName()));
			// Each property's own name is written as its value, so every listed property must take
			// and return a String.
			property.getWriteMethod().invoke(bean, property.getName());
			Assert.assertEquals(property.getName(), property.getReadMethod().invoke(bean));
		}
		// Any listed name left here has no matching getter and setter pair.
		Assert.assertTrue(expected.toString(), expected.isEmpty());
	}

	/**
	 * Tests that doGet records the visitor's address and host from the request.
	 */
	@Test
	public void testLoggingDetails() {
		// Every method except getRemoteAddr answers "localhost", so doGet may only call request
		// methods that return a String; any other return type fails with a ClassCastException.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class},
				(proxy, method, args) -> method.getName().equals("getRemoteAddr") ? "127.0.0.1" : "localhost");
		loggingDetails visitor = new loggingDetails();
		// A null response means doGet must not use it.
		visitor.doGet(request, null);
		Assert.assertEquals("127.0.0.1", visitor.addr);
		Assert.assertEquals("localhost", visitor.host);
	}
}
