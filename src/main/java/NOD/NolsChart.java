package NOD;

import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Draws the averaged residue scores of a protein as a line graph and saves it as a PNG file.
 */
public class NolsChart {

    static {
        // The charts are drawn on a server, which need not have a display.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Used as the parent folder of every file written; draw does not create it.
     */
    private final String path;

    /**
     * @param path the folder into which the chart images are written
     */
    public NolsChart(String path) {
        this.path = path;
    }

    /**
     * Saves the graph of the averaged scores of the given protein as a PNG named after the protein.
     *
     * @param formatter gives the scores
     * @param id the protein ID
     * @return the name of the file written in the folder
     * @throws IOException if the file cannot be written
     */
    public String draw(NolsFormatter formatter, int id) throws IOException {
        // An ID with no scores gives an empty array, and the chart is still written with no
        // points.
        double[] scores = formatter.getScores(id);
        XYSeries series = new XYSeries("Protein " + id);
        for (int i = 0; i < scores.length; i++) {
            // scores[i] is the mean of the 8 residues starting at position i+7.
            series.add(i + 7, scores[i]);
        }
        // The three false flags turn off the legend, tooltips and URLs; the single series needs no
        // legend.
        JFreeChart chart = ChartFactory.createXYLineChart("NoLS scores of protein " + id,
                "Residue position", "Averaged score", new XYSeriesCollection(series),
                PlotOrientation.VERTICAL, false, false, false);
        // The name depends only on the ID, so drawing the same protein again overwrites its
        // earlier image.
        String name = id + ".png";
        // The image is 600 by 300 pixels.
        ChartUtils.saveChartAsPNG(new File(path, name), chart, 600, 300);
        return name;
    }
}
