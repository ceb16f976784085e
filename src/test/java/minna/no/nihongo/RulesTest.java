/*
 * Checks three helpers directly, with no activity: the Vietnamese mark stripper, XML fetching and
 * parsing through the local WebServer, and SVG path parsing, where absolute and relative commands
 * must give the same shape.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Path;
import android.graphics.RectF;

import com.larvalabs.svgandroid.SVGParser;

import minna.no.nihongo.utility.ConvertUnSigned;
import minna.no.nihongo.utility.XMLParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import webstub.WebServer;

/** The rules the searches, the daily message and the stroke animation rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void unsignedDropsVietnameseMarksOnly() {
		ConvertUnSigned c = new ConvertUnSigned();
		// Only marks and đ/Đ are removed, so Ặ becomes A and đ becomes d, while case, spaces and
		// punctuation stay as they are; kana and kanji pass through unchanged.
		assertEquals("Tieng Viet", c.ConvertString("Tiếng Việt"));
		assertEquals("Duong di, AEIOUY aeiouy", c.ConvertString("Đường đi, ẶỄÌỢỪỸ ặễìợừỹ"));
		assertEquals("日本語 がくせい", c.ConvertString("日本語 がくせい"));
	}

	@Test
	public void xmlFetchedAndParsed() throws Exception {
		// The server has to be up before any fetch, because it sets the JVM proxy that sends the
		// example host to local files; the finally block stops it and clears the proxy even when
		// an assertion fails.
		WebServer web = WebServer.start();
		XMLParser parser = new XMLParser();
		try {
			// A file the server does not have is answered with 404, and for that getXmlFromUrl
			// returns null.
			assertNull(parser.getXmlFromUrl("http://config.example/minna/none.xml"));
			Document doc = parser.getDomElement(parser.getXmlFromUrl("http://config.example/minna/minna_cfg.xml"));
			Element first = (Element) doc.getElementsByTagName("item").item(0);
			assertEquals("0", parser.getValue(first, "type"));
			assertEquals("Chúc bạn học tốt!", parser.getValue(first, "mess"));
			// A missing child tag reads as an empty string, while malformed XML makes
			// getDomElement return null.
			assertEquals("", parser.getValue(first, "none"));
			assertNull(parser.getDomElement("<items><item>"));
		} finally {
			web.stop();
		}
	}

	@Test
	public void svgPathCommandsAbsoluteAndRelative() {
		// each pair: absolute and relative form, then bounds and end point of the last contour
		Object[][] cases = {
				{ "M10 20 L30 40", "m10 20 l20 20", new float[] { 10, 20, 30, 40, 30, 40 } },
				{ "M10 20 H30 V40", "m10 20 h20 v20", new float[] { 10, 20, 30, 40, 30, 40 } },
				{ "M0 0 C0 10 10 10 10 0 S20 -10 20 0", "m0 0 c0 10 10 10 10 0 s10 -10 10 0",
						new float[] { 0, -10, 20, 10, 20, 0 } },
				{ "M0 0 Q5 10 10 0 T20 0", "m0 0 q5 10 10 0 t10 0", new float[] { 0, -10, 20, 10, 20, 0 } },
				{ "M10 10 L20 10 Z M15 15 L16 15", "m10 10 l10 0 z m5 5 l1 0", new float[] { 10, 10, 20, 15, 16, 15 } },
				{ "M0 0 10 0 10 10", "m0 0 10 0 0 10", new float[] { 0, 0, 10, 10, 10, 10 } } };
		for (Object[] c : cases)
			for (int i = 0; i < 2; i++)
				assertArrayEquals((String) c[i], (float[]) c[2], shape(SVGParser.parsePath((String) c[i])), 0.01f);
	}

	/**
	 * Reduces a path to its bounds plus the last point of approximate(), whose array holds
	 * fraction, x, y triples, so the last two values are the end point; for example, M10 20 L30 40
	 * gives 10, 20, 30, 40 and then 30, 40.
	 */
	private static float[] shape(Path path) {
		RectF r = new RectF();
		path.computeBounds(r, true);
		float[] p = path.approximate(0.5f);
		return new float[] { r.left, r.top, r.right, r.bottom, p[p.length - 2], p[p.length - 1] };
	}
}
