<%@ page import="NOD.*" %>
<jsp:useBean id="visitor" class="NOD.loggingDetails" />
<jsp:useBean id="protNames" class="NOD.ProtNameBean" />
<jsp:setProperty name="protNames" property="names" value='<%= request.getParameter("names") %>' />
<%
    visitor.doGet(request, response);
    application.log("NoLS request from " + visitor.addr + " (" + visitor.host + ") for: " + protNames.getNames());
%>
<html>
<head><title>NoLS predictions</title></head>
<body>
<form action="index.jsp" method="get">
    Protein IDs (separated by spaces): <input type="text" name="names" />
    <input type="submit" value="Show" />
</form>
<%
    if (protNames.getNames() != null) {
        for (Object entry : new sanitizeInput().cleanProtList(protNames.getNames())) {
            String id = (String) entry;
            if (id.equals("VOID")) {
%>
<p>This entry is not a valid protein ID.</p>
<%
            } else {
                NolsFormatter formatter = new NolsFormatter();
                formatter.formatPredictions(id);
%>
<h2>Protein <%= id %></h2>
<%= formatter.formattedPred %>
<p><tt><% formatter.formatSequence(out); %></tt></p>
<%
                // Scores are kept under numeric IDs alone.
                if (id.matches("\\d{1,9}")) {
%>
<img src="<%= new NolsChart(application.getRealPath("/")).draw(formatter, Integer.parseInt(id)) %>" alt="Scores of protein <%= id %>" />
<%
                }
                formatter.close();
            }
        }
    }
%>
</body>
</html>
