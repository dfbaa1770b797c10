package com.tortetec.nvtkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dorderex.brica.cam.entity.ResponseParser;
import com.tortetec.data.ParseResult;
import com.tortetec.data.RecSizeResult;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the mode-8 camera's XML replies are read. */
@RunWith(RobolectricTestRunner.class)
public class XmlRulesTest {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";

	@Test
	public void cmdAndStatusAreReadFromTheReply() {
		ParseResult both = ResponseParser.parseCmdStatus(HEAD + "<Function><Cmd>2001</Cmd><Status>0</Status></Function>");
		assertEquals("2001", both.getCmd());
		assertEquals("0", both.getStatus());
		// no reply (a failed request gives "") reads as no result at all
		assertNull(ResponseParser.parseCmdStatus(""));
		try {
			ResponseParser.parseCmdStatus(HEAD + "<Function><Cmd>2001</Cmd></Function>");
			fail("a reply without Status");
		} catch (NullPointerException expected) {
		}
		// the kit's own reader keeps what is there
		ParseResult noCmd = NvtKitApi.parseResponse(HEAD + "<Function><Status>-9</Status></Function>");
		assertNull(noCmd.getCmd());
		assertEquals("-9", noCmd.getStatus());
		assertNull(NvtKitApi.parseResponse(HEAD + "<Function><Cmd>3016</Cmd></Function>").getStatus());
		Map settings = NvtKitApi.parseResponse(HEAD
				+ "<Function><Cmd>2002</Cmd><Status>1</Status><Cmd>2003</Cmd><Status>2</Status></Function>").getDeviceStatusMap();
		assertEquals("1", settings.get("2002"));
		assertEquals("2", settings.get("2003"));
	}

	@Test
	public void aVideoFormatWithoutANameReadsWithAnEmptyName() {
		List formats = ResponseParser.parseVideoFormats(HEAD
				+ "<LIST><Item><Index>0</Index><Size>1920x1080</Size><FrameRate>30</FrameRate><Type>4</Type></Item></LIST>");
		assertEquals(1, formats.size());
		assertEquals("", ((RecSizeResult) formats.get(0)).getName());
		assertEquals("1920x1080", ((RecSizeResult) formats.get(0)).getSize());
	}
}
