/*
 * Sends HTTP GET commands to the device at StorageUtil.getRouterAddress(), each with custom=1 and
 * a cmd number, and turns the XML replies into return values. Most command methods go through
 * httpGetText, which only sends when DeviceAuthenticator.isAuthenticated() is true, then pass the
 * reply to parseResponse and return the shared successValue when Status is "0", or null otherwise.
 * Many setters send queryFlag2015(false) before their own request and queryFlag2015(true) after
 * it. The static handler and workerStarted fields are set by init, which starts a single
 * SocketStatusReader thread. Separate DOM readers (parseFunctionInfo, parseItemIndexMap,
 * getMenuOptions3031) handle replies with other layouts.
 */
package com.tortetec.nvtkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.tortetec.data.ParseResult;
import com.tortetec.data.RecSizeItem;
import com.tortetec.data.StorageUtil;

/**
 * Every member is static, so the fields below are shared by all callers and threads in the
 * process.
 */
public class NvtKitApi {
	/**
	 * Replaced on every init call, including calls made after the reader thread is already
	 * running.
	 */
	static Handler handler;

	/**
	 * When true, parseResponse writes each tag value it extracts to the log at error level.
	 */
	private static boolean debugLogging = false;

	// set once the status reader thread has been started
	static boolean workerStarted = false;

	// returned by the command methods when the device answers with status "0"
	private static String successValue = "success";

	/**
	 * Requests cmd 2018 and returns the raw body stream without reading it. It returns null when
	 * the response has no entity or when any exception is thrown and printed. Unlike httpGetText
	 * it does not check authentication and does not shut down the client's connection manager, so
	 * the stream stays open for the caller to read.
	 */
	protected static InputStream fetchStream(Context context) {
		try {
			String reqUrl = "http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2018";
			HttpGet httpRequest = new HttpGet(reqUrl);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				return instream;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The int goes straight into par, so index 5 gives cmd=3001&par=5. A missing reply, a reply
	 * that cannot be parsed, or any Status other than "0" gives null.
	 */
	protected static String sendIndexCommand(int index) {
		String result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3001" + "&par=" + index);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Returns the response body decoded as UTF-8. It returns null when DeviceAuthenticator reports
	 * not authenticated (this is logged), when the response has no entity, or when execute or
	 * reading throws; exceptions are printed, not rethrown. Each call makes its own
	 * DefaultHttpClient, so calls share no connection state.
	 */
	public static String httpGetText(String reqUrl) {

		if (DeviceAuthenticator.isAuthenticated()) {
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpGet httpRequest = new HttpGet(reqUrl);
				HttpResponse response = httpclient.execute(httpRequest);

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The body has to be fully read into a String here, because the finally block
					// closes the connection manager before the caller gets the result.
					return EntityUtils.toString(entity, "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including after the return value above has been built, so no
				// connection outlives the call.
				httpclient.getConnectionManager().shutdown();
			}
		} else {
			Log.e("NVTKiTModel", "NVTKIT init fail");
		}
		return null;
	}

	// cmd 3032: sends two parameters joined by a colon
	protected static String sendStringPair(String parm1, String parm2) {
		String result = null;
		// Uses the root path "/" rather than /test.htm. Both values go into the query as given, so
		// ("a", "b") yields str=a:b.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/?custom=1&cmd=3032&str=" + parm1 + ":" + parm2);
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	// cmd 3005: sends three parameters joined by dashes
	protected static String sendStringTriple(String parm1, String parm2,
			String parm3) {
		String result = null;
		// No queryFlag2015 calls surround this request. The values are joined in order, so ("x",
		// "y", "z") yields str=x-y-z.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3005" + "&str=" + parm1 + "-" + parm2
				+ "-" + parm3);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * freeze true sends par=1 and false sends par=0. Each branch sends queryFlag2015(false) first
	 * and queryFlag2015(true) afterwards, whether or not the 2004 request got a reply. On success
	 * the true branch sends queryFlag2015(true) a second time. Only the Status of the 2004 reply
	 * decides the result; the 2015 results are ignored.
	 */
	protected static String setFlag2004(boolean freeze) {
		String result = null;
		String ack = null;
		if (freeze) {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2004&par=1");
			queryFlag2015(true);

			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);

				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
					queryFlag2015(true);
				}
			}
		} else {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2004&par=0");
			queryFlag2015(true);
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}
		}

		return result;
	}


	/**
	 * Parses the reply with parseFunctionInfo instead of parseResponse. A map without a NAME entry
	 * is turned into null, so a caller gets either null or a map that holds NAME, FPATH and
	 * FREEPICNUM.
	 */
	protected static Map getFunctionInfo() {
		Map result = null;
		String reqUrl = "http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=1001";

		String ack = httpGetText(reqUrl);
		if (ack != null) {
			result = parseFunctionInfo(ack);
			if (result != null && result.get("NAME") == null) {
				result = null;
			}
		}
		return result;

	}

	/**
	 * The handler is replaced on every call. workerStarted lets the SocketStatusReader thread
	 * start only on the first call; later calls only swap the handler.
	 */
	protected static void init(Handler inhandler) {
		handler = inhandler;
		if (!workerStarted) {
			workerStarted = true;
			new Thread(new SocketStatusReader()).start();
		}
	}

	/**
	 * Returns the Value text of the cmd 1003 reply when Status is "0". It returns null otherwise,
	 * and can also return null when a successful reply carries no Value tag.
	 */
	protected static String getDeviceValue1003() {

		String result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=1003");

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

		if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getValue();
			}
		}
		return result;
	}


	/**
	 * Makes the same request and UTF-8 decoding as httpGetText, but it skips the
	 * DeviceAuthenticator check and accepts any URL. It returns null when there is no entity or
	 * when an exception is caught, and always shuts down its client in finally.
	 */
	public static String fetchText(String reqUrl) {
		String result = null;

		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(reqUrl);
			HttpResponse response = httpclient.execute(httpRequest);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				result = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

	// cmd 3006: sends three parameters joined by dashes
	protected static String sendStringTripleAlt(String parmX, String parmY, String parmZ) {

		String result = null;
		// Has the same shape as sendStringTriple, but uses cmd 3006. It sends no queryFlag2015
		// calls around the request.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3006" + "&str=" + parmX + "-" + parmY + "-"  + parmZ);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Follows the same steps as setFlag2004, using cmd 2006. captureMode true sends par=1 and
	 * false sends par=0, with the same extra queryFlag2015(true) after success in the true branch.
	 */
	protected static String setFlag2006(boolean captureMode) {
		String result = null;
		String ack = null;
		if (captureMode) {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2006&par=1");
			queryFlag2015(true);

			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);

				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
					queryFlag2015(true);
				}
			}
		} else {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2006&par=0");
			queryFlag2015(true);
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}
		}

		return result;
	}

	/*
	 * Parses a device XML response, either a LIST or Function elements
	 */

	protected static ParseResult parseResponse(String xmlContent) {
		// Starts as an empty object. It is replaced by null for null input and after any caught
		// parse exception, so callers never receive a half-filled result from a failed parse.
		ParseResult result = new ParseResult();

		if (xmlContent == null) {
			result = null;
		} else {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();

				StringReader sr = new StringReader(xmlContent);

				

				Document doc = builder.parse(new InputSource(sr));
				// Both lists are gathered from the whole document. If any LIST element exists, the
				// Function elements are never read.
				NodeList functionList = doc.getElementsByTagName("Function");

				NodeList listList = doc.getElementsByTagName("LIST");

				// LIST branch: fills the list, file, SSID and passphrase fields and returns as
				// soon as every LIST element has been visited.
				if (listList.getLength() > 0) {
					for (int i = 0; i < listList.getLength(); i++) {
						Node fNode = listList.item(i);

						if (fNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fElement = (Element) fNode;
							NodeList nameList = fElement
									.getElementsByTagName("Name");
							// Name, Type and Index are matched by position: the j-th Type decides
							// whether the j-th Name and the j-th Index are kept. Only a Type whose
							// text is exactly "4" is kept, so Types [2, 4, 4] keep the second and
							// third pairs. The code relies on the three tags appearing the same
							// number of times.
							if (nameList.getLength() > 0) {
								ArrayList<String> recIndexList = new ArrayList<String>();
								ArrayList<String> recInfoList = new ArrayList<String>();
								for (int j = 0; j < nameList.getLength(); j++) {
									if (fElement.getElementsByTagName("Type")
											.item(j).getTextContent()
											.equals("4")) {
										String info = fElement
												.getElementsByTagName("Name")
												.item(j).getTextContent();
										recInfoList.add(info);
										String index = fElement
												.getElementsByTagName("Index")
												.item(j).getTextContent();
										recIndexList.add(index + "");
									}
								}
								// Set whenever at least one Name exists, even if no Type is "4",
								// so the lists may be empty. With several LIST elements, each one
								// overwrites the lists set by the previous one.
								result.setRecIndexList(recIndexList);
								result.setRecInfoList(recInfoList);
							}

							// An ALLFile tag marks a file listing. NAME, FPATH, SIZE, TIMECODE and
							// TIME are read by the same position j, giving one RecSizeItem per
							// NAME in document order. Tag names are case-sensitive, so NAME here
							// is a different tag from the Name read above.
							if (fElement.getElementsByTagName("ALLFile")
									.getLength() > 0) {
								ArrayList<RecSizeItem> fileList = new ArrayList<RecSizeItem>();
								NodeList fNames = fElement
										.getElementsByTagName("NAME");
								for (int j = 0; j < fNames.getLength(); j++) {
									String name = fElement
											.getElementsByTagName("NAME")
											.item(j).getTextContent();
									String fpath = fElement
											.getElementsByTagName("FPATH")
											.item(j).getTextContent();
									String size = fElement
											.getElementsByTagName("SIZE")
											.item(j).getTextContent();
									String timeCode = fElement
											.getElementsByTagName("TIMECODE")
											.item(j).getTextContent();
									String date = fElement
											.getElementsByTagName("TIME")
											.item(j).getTextContent();
									RecSizeItem item = new RecSizeItem(name,
											fpath, size, timeCode, date);
									fileList.add(item);
								}
								result.setFileItemList(fileList);
							}

							// Only the first SSID and the first PASSPHRASE in the LIST are stored;
							// getSsidAndPassphrase reads them back from the result.
							if (fElement.getElementsByTagName("SSID").item(0) != null) {
								if (debugLogging) {
									Log.e("SSID", fElement
											.getElementsByTagName("SSID")
											.item(0).getTextContent());
								}
								result.setSsid(fElement
										.getElementsByTagName("SSID").item(0)
										.getTextContent());
							}

							if (fElement.getElementsByTagName("PASSPHRASE")
									.item(0) != null) {
								if (debugLogging) {
									Log.e("PASSPHRASE", fElement
											.getElementsByTagName("PASSPHRASE")
											.item(0).getTextContent());
								}
								result.setPassphrase(fElement
										.getElementsByTagName("PASSPHRASE")
										.item(0).getTextContent());
							}

						}
					}
					return result;
				}

				// Function branch, reached only when the document has no LIST element.
				for (int i = 0; i < functionList.getLength(); i++) {
					Node fNode = functionList.item(i);

					if (fNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fElement = (Element) fNode;
						NodeList cmdList = fElement
								.getElementsByTagName("Cmd");
						if (debugLogging) {
							Log.e("cmdList length",
									cmdList.getLength() + "");
						}

						// More than one Cmd inside a single Function is treated as a status table.
						// The j-th Cmd text becomes the key for the j-th Status text, so Cmd [a,
						// b] with Status [0, 1] gives {a=0, b=1}, and a repeated Cmd keeps the
						// last Status. The continue skips the single-value fields, so Status is
						// not set from this element.
						if (cmdList.getLength() > 1) {
							Map<String, String> map = new HashMap<String, String>();
							for (int j = 0; j < cmdList.getLength(); j++) {
								String key = fElement
										.getElementsByTagName("Cmd").item(j)
										.getTextContent();
								String value = fElement
										.getElementsByTagName("Status").item(j)
										.getTextContent();
								map.put(key, value);
							}
							result.setDeviceStatusMap(map);
							continue;
						}

						// Single-Cmd case: copies the first Cmd, Status, Value and String. When
						// there are several Function elements, each later one overwrites these
						// fields, so the last one wins. A tag missing from a later element keeps
						// the earlier value.
						if (fElement.getElementsByTagName("Cmd").item(0) != null) {
							if (debugLogging) {
								Log.e("Cmd", fElement
										.getElementsByTagName("Cmd").item(0)
										.getTextContent());
							}

							result.setCmd(fElement
									.getElementsByTagName("Cmd").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("Status").item(0) != null) {
							if (debugLogging) {
								Log.e("Status", fElement
										.getElementsByTagName("Status")
										.item(0).getTextContent());
							}
							result.setStatus(fElement
									.getElementsByTagName("Status").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("Value").item(0) != null) {
							if (debugLogging) {
								Log.e("Value", fElement
										.getElementsByTagName("Value").item(0)
										.getTextContent());
							}
							result.setValue(fElement
									.getElementsByTagName("Value").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("String").item(0) != null) {
							if (debugLogging) {
								Log.e("String", fElement
										.getElementsByTagName("String")
										.item(0).getTextContent());
							}
							result.setString(fElement
									.getElementsByTagName("String").item(0)
									.getTextContent());
						}
					}
				}
				// Also reached when the document has neither LIST nor Function tags. In that case
				// the ParseResult has no field set by this method.
				return result;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			// Reached only after one of the four caught exceptions.
			result = null;
		}

		return result;
	}

	/**
	 * Returns the Value of the cmd 2009 reply when Status is "0", and null otherwise.
	 */
	protected static String queryValue2009() {
		String result = null;
	
		String rtn = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=2009");


		if (rtn != null) {

			ParseResult parseResult = parseResponse(rtn);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getValue();
			}
		}
		return result;
	}

	/**
	 * on true sends par=1 and false sends par=0. It uses the same queryFlag2015 bracket as
	 * setFlag2004, and the true branch sends the extra queryFlag2015(true) after success.
	 */
	protected static String setFlag2007(boolean on) {
		String result = null;
		String ack = null;
		if (on == false) {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2007&par=0");
			queryFlag2015(true);
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}
		} else {
				queryFlag2015(false);
				ack = httpGetText("http://" + StorageUtil.getRouterAddress()
						+ "/test.htm?custom=1&cmd=2007&par=1");
				queryFlag2015(true);
				if (ack != null) {
					ParseResult parseResult = parseResponse(ack);
					if (parseResult != null && "0".equals(parseResult.getStatus())) {
						result = successValue;
						queryFlag2015(true);
					}
			}
		}

		return result;
	}

	/**
	 * Reads only Function elements: for each one, the first Cmd, Status, Value and String
	 * overwrite the earlier values, so the last element wins. It has no LIST handling and no
	 * multi-Cmd map. It returns null for null input or after a caught parse exception.
	 */
	protected static ParseResult parseSimpleResponse(String xmlContent) {
		ParseResult result = new ParseResult();

		if (xmlContent == null) {
			result = null;
		} else {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();

				StringReader sr = new StringReader(xmlContent);
				Document doc = builder.parse(new InputSource(sr));
				NodeList functionList = doc.getElementsByTagName("Function");

				for (int i = 0; i < functionList.getLength(); i++) {
					Node fNode = functionList.item(i);

					if (fNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fElement = (Element) fNode;

						NodeList cmdList = fElement
								.getElementsByTagName("Cmd");

						if (fElement.getElementsByTagName("Cmd").item(0) != null) {
							result.setCmd(fElement
									.getElementsByTagName("Cmd").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("Status").item(0) != null) {
							result.setStatus(fElement
									.getElementsByTagName("Status").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("Value").item(0) != null) {
							result.setValue(fElement
									.getElementsByTagName("Value").item(0)
									.getTextContent());
						}

						if (fElement.getElementsByTagName("String").item(0) != null) {
							result.setString(fElement
									.getElementsByTagName("String").item(0)
									.getTextContent());
						}
					}
				}

				return result;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			result = null;
		}

		return result;
	}

	/**
	 * Sends cmd 2017 with no parameter and no queryFlag2015 calls. It returns successValue when
	 * Status is "0", and null otherwise.
	 */
	protected static String sendCommand2017() {
		String result = null;

		String resultXml = httpGetText("http://"
						+ StorageUtil.getRouterAddress()
						+ "/test.htm?custom=1&cmd=2017");

		if(resultXml != null) {
				ParseResult parseResult12 = parseResponse(resultXml);

				if (parseResult12 != null && "0".equals(parseResult12.getStatus())) {
					result = successValue;
				}
			}

		return result;
	}

	/**
	 * isHigh true sends par=1 and false sends par=0, inside the queryFlag2015 bracket. Only the
	 * true branch repeats queryFlag2015(true) after success.
	 */
	protected static String setFlag2008(boolean isHigh) {
		String result = null;
		String ack = null;
		if (isHigh == false) {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2008&par=0");
			queryFlag2015(true);
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}
		} else {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2008&par=1");
			queryFlag2015(true);

			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);

				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
					queryFlag2015(true);

				}

			}
		}

		return result;
	}

	/**
	 * Returns the Value of the cmd 2016 reply when Status is "0", and null otherwise.
	 */
	protected static String queryValue2016() {

		String ack = null;

		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=2016");

		String reuslt = null;

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				reuslt = parseResult.getValue();
			}
		}

		return reuslt;
	}

	/**
	 * Integer.valueOf parses the index before the request is built, so "07" is sent as par=7. A
	 * non-numeric or null index throws NumberFormatException, and no request is made.
	 */
	protected static String setIndexed1002(String index) {
		String result = null;

			String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=1002&par=" + Integer.valueOf(index));
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);

				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}

		return result;
	}

	/**
	 * Follows the same pattern as setFlag2008, using cmd 2012: par=1 for true and par=0 for false,
	 * with an extra queryFlag2015(true) after success when true.
	 */
	protected static String setFlag2012(boolean isHigh) {
		String result = null;
		String ack = null;

		if (isHigh == false) {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2012&par=0");
			queryFlag2015(true);
			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
				}
			}
		} else {
			queryFlag2015(false);
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2012&par=1");
			queryFlag2015(true);

			if (ack != null) {
				ParseResult parseResult = parseResponse(ack);
				if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = successValue;
					queryFlag2015(true);

				}
			}
		}

		return result;
	}

	protected static String sendIndex2001(String index) {
		// send index value
		String result = null;

		// Same numeric parsing as setIndexed1002: " 3" or "x" throws before sending, and "003"
		// becomes par=3.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=2001&par=" + Integer.valueOf(index));


		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * pause true sends par=1 and false sends par=0. Every caller in this class ignores the value
	 * it returns, so a failed 2015 request does not stop the caller's own command.
	 */
	protected static String queryFlag2015(boolean pause) {
		String result = null;
		String ack = null;
		
		if (pause == false) {
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2015&par=0");
			
			} else {
				ack = httpGetText("http://" + StorageUtil.getRouterAddress()
						+ "/test.htm?custom=1&cmd=2015&par=1");
			}

		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Each call starts a new thread with a new PlaybackWatchdog. There is no guard like
	 * workerStarted, so repeated calls run several watchdogs at once.
	 */
	public static void startWorker() {
		
		PlaybackWatchdog watchdog = new PlaybackWatchdog();
		new Thread(watchdog).start();

	}

	/**
	 * queryFlag2015(false) is sent before Integer.valueOf parses the index. A non-numeric index
	 * therefore throws after that first call, and queryFlag2015(true) is not sent.
	 */
	protected static String setOption2002(String index) {
		String result = null;
		String ack = null;
		queryFlag2015(false);
		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2002&par=" + Integer.valueOf(index));
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}
		return result;
	}

	/**
	 * par=1 is sent to the root path "/", while par=0 is sent to /test.htm. The 0 is appended as
	 * an int.
	 */
	protected static String queryFlag3033(boolean pause) {
		String result = null;
		String ack = null;

		if (pause) {
			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/?custom=1&cmd=3033&par=1");
				} else {
				ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=3033&par=" + 0);
			}

		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}
		
		return result;
	}

	public static void noOp() {

	}

	/**
	 * Sends cmd 3011 with no parameter, between queryFlag2015(false) and queryFlag2015(true).
	 */
	protected static String sendCommand3011() {
		String result = null;
		String ack = null;
		queryFlag2015(false);
		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=3011");
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}
		return result;
	}

	/**
	 * Same bracket and index parsing as setOption2002, so a non-numeric index throws after
	 * queryFlag2015(false) has been sent.
	 */
	protected static String setOption2003(String index) {
		String result = null;
		String ack = null;

		queryFlag2015(false);
		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2003&par=" + Integer.valueOf(index));
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	//Get the String text of a successful cmd 3012 response
	protected static String getValue3012() {
		String result = null;

		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3012");
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getString();
			}
		}

		return result;
	}

	protected static String sendIndex2005(String index) {
		// send index value
		String result = null;

		// No queryFlag2015 calls are made here, unlike setOption2002 and the other setOption
		// methods.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=2005" + "&par="
				+ Integer.valueOf(index));

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Sends cmd 3013 with no parameter. It returns successValue when Status is "0", and null
	 * otherwise.
	 */
	protected static String sendCommand3013() {
		String result = null;

		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3013");
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Same bracket and index parsing as setOption2002.
	 */
	protected static String setOption2011(String index) {
		String result = null;
		queryFlag2015(false);
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=2011&par=" + Integer.valueOf(index));
		queryFlag2015(true);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	/**
	 * Only after Status "0" does it send cmd 3021 and then cmd 3018, in that order. Their outcomes
	 * are ignored, so successValue is returned even if either of them fails.
	 */
	protected static String setStringAndReset3003(String param) {
		String result = null;
		// cmd 3003
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3003" + "&str=" + param);
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				sendCommand3021();
				sendReset3018(); 
				result = successValue;
			}
		}
		return result;
	}


	//Get a Map of keys and values when more than one value is returned
	protected static Map getMapValues3014() {
		Map result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3014");
		if (ack != null) {
			// No Status check: parseResponse leaves Status unset for a multi-Cmd reply and fills
			// the map instead. The map is only set when some Function element holds more than one
			// Cmd.
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null) {
				result = parseResult.getDeviceStatusMap();
			}
		}
		return result;
	}

	//Get the parsed cmd 3015 response
	protected static ParseResult getResponse3015() {
		ParseResult result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3015");
		if (ack != null) {
			// Returns the whole parsed reply without checking Status, so the caller must inspect
			// Status itself.
			result = parseResponse(ack);
		}
		return result;
	}

	/**
	 * Same as setStringAndReset3003, except that only cmd 3018 follows a successful reply.
	 */
	protected static String setStringAndReset3004(String param) {
		String result = null;
		// cmd 3004
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3004" + "&str=" + param);
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				sendReset3018();
				result = successValue;
			}
		}
		return result;
	}

	/**
	 * Sends cmd 3016 without the init check and logs the request and reply
	 */
	protected static String sendCommand3016() {
		String result = null;
		// Uses fetchText, so the request is sent even when DeviceAuthenticator reports not
		// authenticated. It also goes to the root path "/" rather than /test.htm.
		String ack = fetchText("http://" + StorageUtil.getRouterAddress()
						+ "/?custom=1&cmd=3016");

		Log.e("cmd", "http://" + StorageUtil.getRouterAddress()
				+ "/?custom=1&cmd=3016");

		// String.valueOf writes the text "null" to the log when no reply came back.
		Log.e("ack2", String.valueOf(ack));

		if (ack != null) {

			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {

				result = successValue;
			}
		}

		return result;
	}

	protected static String setOption3007(String index) {
		String result = null;
		String ack = null;
		
		queryFlag2015(false);
		// Index parsing happens after queryFlag2015(false), as in setOption2002.
		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=3007&par="
					+ Integer.valueOf(index));
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}

	//Gets a single requested value
	protected static String getValue3017() {
		String result = null;
		// Returns the Value of the cmd 3017 reply when Status is "0", and null otherwise.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
								+ "/test.htm?custom=1&cmd=3017");

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
					result = parseResult.getValue();
			}
		}

	return result;
	}

	//Send index value to device
	protected static String setOption3008(String index) {
		String result = null;
		queryFlag2015(false);
		// Between queryFlag2015(false) and queryFlag2015(true); a non-numeric index throws after
		// the first of the two.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
								+ "/test.htm?custom=1&cmd=3008&par="
								+ Integer.valueOf(index));
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
					result = successValue;
			}
		}

		return result;
	}

	protected static String setOption3009(String index) {
		String result = null;
		String ack = null;
	

		queryFlag2015(false);
		// Same bracket and index parsing as setOption3007.
		ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=3009&par="
					+ Integer.valueOf(index));
		queryFlag2015(true);
		if (ack != null) {
			ParseResult parseREsult = parseResponse(ack);
			if (parseREsult != null && "0".equals(parseREsult.getStatus())) {
				result = successValue;
			}
		}
		return result;
	}

	protected static void sendReset3018() {
		// The reply is stored in ack but never parsed or returned, so callers get no indication of
		// success.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3018");
	}


	protected static String getValue3019() {
		String result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3019");

		// Logs the raw reply, or "null", at error level before it is parsed.
		Log.e("ack", String.valueOf(ack));

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getValue();
			}
		}
		return result;
	}

	/**
	 * Sends cmd 3010 with the given parameter
	 */
	protected static String sendParam3010(String Param){

		String result = null;

		// Param goes into par as given, without the Integer.valueOf parsing the setOption methods
		// use, so "07" is sent as "07".
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3010&par=" + Param);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;

	}

	/**
	 * Sends cmd 3021
	 */
	protected static String sendCommand3021(){

		String result = null;
	
		// Sends cmd 3021 with no parameter. setStringAndReset3003 calls it and ignores the result.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3021");

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;

	}


	/**
	 * Sends cmd 4003 with the given string
	 */
	protected static String sendParam4003(String param){

		String result = null;
	
		// param is appended to str as given.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=4003&str=" + param);

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;

	}


	/**
	 * Gets the status tag of the cmd 3022 response
	 */
	protected static String getStatus3022(){

		String result = null;
		String ack = null;

			ack = httpGetText("http://" + StorageUtil.getRouterAddress()
					+ "/test.htm?custom=1&cmd=3022");

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			// Returns the Status text itself rather than successValue, so "0" or any other code
			// reaches the caller. It returns null when the reply is missing or cannot be parsed.
			result = parseResult == null ? null : parseResult.getStatus();
		}				

		return result;			

	}


	// Gets the String text of a successful cmd 4005 response from the given server
	protected static String getValue4005(String serverURL) {
		String result = null;
		// Does not use getRouterAddress: the caller supplies the base URL, and ?custom=1&cmd=4005
		// is appended directly, so the base must not already contain a query string.
		String ack = httpGetText(serverURL + "?custom=1&cmd=4005");

		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getString();
			}
		}
		return result;
	}

	/**
	 * Fetches src with HttpURLConnection, skipping the authentication check, and decodes the body
	 * only when the response code is 200. Other codes, a null decode, or any Exception or
	 * Throwable lead to null. The finally block disconnects on every path, after decodeStream has
	 * already consumed the stream.
	 */
	protected static Bitmap downloadThumbnail(String src) {

		HttpURLConnection connection = null;

		try{  
			URL url = new URL(src);
			connection = (HttpURLConnection) url.openConnection();
			if (connection.getResponseCode()==200){
				InputStream input = connection.getInputStream();

				if (input != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					return bitmap;
				}
			}
		}
		catch (Exception e){
			// Logs only when a connection was opened; finally disconnects again afterwards.
			if (connection != null){
				connection.disconnect();
				Log.e("getThumbnailImageFromURL", "Error downloading image from "+ src);
			}
		}
		catch (Throwable t){
			// errors such as running out of memory while decoding are ignored
		}
		finally{
			if (connection != null){connection.disconnect();}
		}
		return null;
	}

	protected static String sendCommand3023() {
		String result = null;

		// Sends cmd 3023 with no parameter. It returns successValue when Status is "0", and null
		// otherwise.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3023");
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}

		return result;
	}


	protected static String sendCommand4004() {
		String result = null;
		String resultXml = null;

		// Sends cmd 4004 with no parameter and no queryFlag2015 calls.
		resultXml = httpGetText("http://"
						+ StorageUtil.getRouterAddress()
						+ "/test.htm?custom=1&cmd=4004");
				

		if (resultXml != null) {
			ParseResult parseResult = parseResponse(resultXml);

			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = successValue;
			}
		}
	
		return result;

	}

	/**
	 * Appends ?custom=1&cmd=4001 to the given base and decodes the whole body as a Bitmap, which
	 * BitmapFactory returns as null for undecodable data. Only ClientProtocolException and
	 * IOException are caught. The client is shut down in finally, after decoding has finished.
	 */
	protected static Bitmap fetchThumbnailStream(String server_url) {
		Bitmap result = null;
		server_url += "?custom=1&cmd=4001";
		HttpGet httpRequest = new HttpGet(server_url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(httpRequest);
			InputStream instr = response.getEntity().getContent();
			if (instr != null) {
				result = BitmapFactory.decodeStream(instr);
				instr.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	protected static String getValue3024() {
		String result = null;
		// Returns the Value of the cmd 3024 reply when Status is "0", and null otherwise.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3024");
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getValue();
			}
			}
		return result;
	}


	//Get the value for commands that provide a single string value
	protected static String getValue3026() {
		String result = null;

		// Reads the String tag, not Value, from a successful cmd 3026 reply.
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3026");
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null && "0".equals(parseResult.getStatus())) {
				result = parseResult.getString();
			}
		}

		return result;
	}


	/**
	 * Maps Index to Name for every position whose Type is "4". The loop runs once per Item tag,
	 * but Type, Index and Name are read by position. TreeMap orders the keys as strings, so "10"
	 * sorts before "2", and a repeated Index keeps the last Name. It returns an empty map when
	 * there is no LIST, and null on a caught parse exception.
	 */
	private static TreeMap parseItemIndexMap(String xmlContent) {
		TreeMap<String, String> result = new TreeMap<String, String>();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			StringReader sr = new StringReader(xmlContent);
			Document doc = builder.parse(new InputSource(sr));

			NodeList listList = doc.getElementsByTagName("LIST");
			if (listList.getLength() > 0) {
				for (int i = 0; i < listList.getLength(); i++) {
					Node fNode = listList.item(i);

					if (fNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fElement = (Element) fNode;

						NodeList nameList = fElement
								.getElementsByTagName("Item");
						if (nameList.getLength() > 0) {
							for (int j = 0; j < nameList.getLength(); j++) {
								if (fElement.getElementsByTagName("Type")
										.item(j).getTextContent()
										.equals("4")) {
									String index = fElement
											.getElementsByTagName("Index")
											.item(j).getTextContent();
									String name = fElement
											.getElementsByTagName("Name").item(j)
											.getTextContent();
									result.put(index, name);
								}
							}
						}
					}
				}

				return result;
			}
			return result;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	//Get the current SSID and Passphrase from the Device
	protected static Map getSsidAndPassphrase() {
		// Whenever the reply parses, the map holds both keys, even if their values are null
		// because no LIST carried SSID or PASSPHRASE. Status is not checked.
		Map result = null;
		String reqUrl = "http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3029";
		String ack = httpGetText(reqUrl);
		if (ack != null) {
			ParseResult parseResult = parseResponse(ack);
			if (parseResult != null) {
				result = new HashMap<String, String>();
				result.put("ssid", parseResult.getSsid());
				result.put("passphrase", parseResult.getPassphrase());
			}
		}
		
		return result;
	}

	/**
	 * Reads only the first Function element. If it has a NAME tag, the first NAME, FPATH and
	 * FREEPICNUM texts are stored; otherwise the map stays empty, which getFunctionInfo turns into
	 * null. It returns null on a caught parse exception.
	 */
	private static Map parseFunctionInfo(String xmlContent) {
		Map result = new HashMap<String, String>();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			StringReader sr = new StringReader(xmlContent);
			Document doc = builder.parse(new InputSource(sr));
			Element fElement = (Element) doc.getElementsByTagName("Function").item(0);

			if (fElement != null && fElement.getElementsByTagName("NAME").getLength() > 0) {
				result.put("NAME", fElement
						.getElementsByTagName("NAME").item(0)
						.getTextContent());
				result.put("FPATH", fElement
						.getElementsByTagName("FPATH").item(0)
						.getTextContent());
				result.put("FREEPICNUM", fElement
						.getElementsByTagName("FREEPICNUM").item(0)
						.getTextContent());
			}

			return result;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}	

	//Get the parsed cmd 3030 response
	protected static ParseResult getResponse3030() {
		ParseResult result = null;
		String ack = httpGetText("http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3030");
		if (ack != null) {
			// Like getResponse3015, returns the parsed reply without any Status check.
			result = parseResponse(ack);
		}
		return result;
	}

	//Get a Map of Maps of Options for selected items
	protected static TreeMap getMenuOptions3031() {
		// Maps each Cmd text to a sorted map from option index to option Id.
		TreeMap <String,TreeMap> result = null;
		String reqUrl = "http://" + StorageUtil.getRouterAddress()
				+ "/test.htm?custom=1&cmd=3031&str=11223344";
		String ack = httpGetText(reqUrl);
		if (ack != null) {
			result = new TreeMap<String, TreeMap>();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				StringReader sr = new StringReader(ack);
				Document doc = builder.parse(new InputSource(sr));
				NodeList itemList = doc.getElementsByTagName("Item");
				if (itemList.getLength() > 0) {
					// The i-th Item is paired with the i-th Cmd in the whole document, so the
					// reply must list one Cmd per Item in the same order. Options from all
					// MenuLists of one Item go into the same map.
					for (int i = 0; i < itemList.getLength(); i++) {
						// create an empty map for each item
						TreeMap<String,String> options = new TreeMap<String,String>();
						//get the MenuList from the Item
						NodeList menuList = ((Element) itemList.item(i)).getElementsByTagName("MenuList");
					    
					    if (menuList.getLength() > 0){
					    	//for each MenuList, get the Options and places them in the map
							for (int j = 0; j < menuList.getLength(); j++){
								Element menu = (Element)menuList.item(j);
								NodeList option = menu.getElementsByTagName("Option");
								if (option.getLength() > 0){
									for (int k = 0; k < option.getLength(); k++){
										// Indexes below 10 get a leading "0", so the string order
										// of the TreeMap matches numeric order for up to two
										// digits: 3 becomes "03" and sorts before "12". A
										// non-numeric Index throws NumberFormatException, which
										// none of the catch blocks below handles.
										if (Integer.valueOf(menu.getElementsByTagName("Index").item(k).getTextContent()) >= 10){
											options.put(menu.getElementsByTagName("Index").item(k).getTextContent(), menu.getElementsByTagName("Id").item(k).getTextContent());
										}
										
										else {
											options.put("0" + menu.getElementsByTagName("Index").item(k).getTextContent(), menu.getElementsByTagName("Id").item(k).getTextContent());
										}
										
									}
								}
							}
					    }
						// Put Map of option for each key in the Map
						result.put(doc.getElementsByTagName("Cmd").item(i).getTextContent(), options);
					}
				}
				return result;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after a caught parse exception. A missing reply also returns null, because
			// result is only created when ack is not null.
			result = null;
		}
		return result;
	}

}
