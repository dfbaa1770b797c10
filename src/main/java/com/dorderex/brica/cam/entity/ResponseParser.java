/*
 * Turns the camera's XML replies into result objects. Each parse method builds a DOM from the
 * string, reads the text of named elements and copies it into a ParseResult, a PhotoResultEntity
 * or a list. Element names are matched case-sensitively, and unless a loop says otherwise only the
 * first match anywhere in the document is used. toJson fetches a reply over HTTP, and
 * requestStatus feeds it into parseCmdStatus. Null input gives null, and unreadable XML is logged
 * and gives null. If a required element is absent, item(0) returns null and the
 * NullPointerException leaves the method, because no catch block handles it.
 */
package com.dorderex.brica.cam.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.tortetec.data.HttpHelper;
import com.tortetec.data.ParseResult;
import com.tortetec.data.RecSizeItem;
import com.tortetec.data.RecSizeResult;

public class ResponseParser {

    /**
     * Returns a ParseResult holding the first Cmd and Status texts. For example,
     * <R><Cmd>1</Cmd><Status>0</Status></R> gives cmd "1" and status "0". A parse error returns
     * null, but a ParserConfigurationException returns the blank parseResult2 with nothing set.
     */
    public static ParseResult parseCmdStatus(String xml) {
        ParseResult parseResult = null;
        ParseResult parseResult2 = new ParseResult();
        try {
            if (xml != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList cmdall = document.getElementsByTagName("Cmd");
                // With no Cmd element, item(0) is null, and the NullPointerException here is not
                // caught by any of the catch blocks below.
                parseResult2.setCmd(cmdall.item(0).getTextContent());

                NodeList statusall = document.getElementsByTagName("Status");
                parseResult2.setStatus(statusall.item(0).getTextContent());
                parseResult = parseResult2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            // Only this failure returns the empty object; every other catch leaves parseResult
            // null.
            parseResult = parseResult2;
        }
        return parseResult;
    }

    /**
     * The Status of the camera's reply to url, or null when there is no reply, or one that is
     * unreadable or without its Cmd or Status.
     */
    public static String requestStatus(String url, int id) {
        // An empty reply from toJson cannot be parsed as XML, so parseCmdStatus returns null.
        // Calling getStatus on that null is one of the cases the catch absorbs.
        try {
            return parseCmdStatus(toJson(url, id)).getStatus();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 请求地址并返回 JSON 文本
     */
    public static String toJson(String url, int id) {
        // Starts as an empty string, so a failed request returns "" rather than null. A caller
        // that parses it then sees a parse failure instead of a null input.
        String getText = "";
        try {
            HttpHelper httpHelper = new HttpHelper();
            getText = httpHelper.httpGet(url, "application/json");
            // Logs the whole reply body at error level on every call.
            Log.e("", "JSON = " + getText);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "JSON Exception = " + e.getMessage());
        }
        return getText;
    }

    /**
     * Works like parseCmdStatus but also requires a Value element, whose first text becomes the
     * value. If there is no Value element, a NullPointerException leaves the method.
     */
    public static ParseResult parseCmdStatusValue(String xml) {
        ParseResult parseResult = null;
        ParseResult parseResult2 = new ParseResult();
        try {
            if (xml != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList cmdall = document.getElementsByTagName("Cmd");
                parseResult2.setCmd(cmdall.item(0).getTextContent());

                NodeList statusall = document.getElementsByTagName("Status");
                parseResult2.setStatus(statusall.item(0).getTextContent());

                NodeList valueall = document.getElementsByTagName("Value");
                parseResult2.setValue(valueall.item(0).getTextContent());
                parseResult = parseResult2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            parseResult = parseResult2;
        }
        return parseResult;
    }

    /**
     * Builds one RecSizeResult for each Item element, in document order. It returns null on null
     * input or unreadable XML. It returns an empty list after a ParserConfigurationException,
     * because items is created before the factory call.
     */
    public static List parseVideoFormats(String xml) {
        List items = null;
        try {
            if (xml != null) {
                items = new ArrayList();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                // Searches the whole tree, so Item elements at any depth are included.
                NodeList ItemList = document.getElementsByTagName("Item");

                if (ItemList.getLength() > 0) {
                    for (int i = 0; i < ItemList.getLength(); i++) {
                        RecSizeResult rsSize = new RecSizeResult();
                        Node localNode = ItemList.item(i);
                        Log.e("", "localNode.getNodeType() = " + localNode.getNodeType());

                        // The cast holds because getElementsByTagName only returns elements.
                        Element element = (Element) localNode;
                        NodeList nameAll = element.getElementsByTagName("Name");

                        // Name is optional and becomes an empty string when absent. Index, Size,
                        // FrameRate and Type below are required, and if one is absent a
                        // NullPointerException leaves the method.
                        if (nameAll.getLength() > 0) {
                            rsSize.setName(nameAll.item(0).getTextContent());
                        } else {
                            rsSize.setName("");
                        }

                        NodeList indexAll = element.getElementsByTagName("Index");
                        rsSize.setIndex(indexAll.item(0).getTextContent());

                        NodeList sizeAll = element.getElementsByTagName("Size");
                        rsSize.setSize(sizeAll.item(0).getTextContent());

                        NodeList frameRateAll = element.getElementsByTagName("FrameRate");
                        rsSize.setFramRate(frameRateAll.item(0).getTextContent());

                        NodeList typeAll = element.getElementsByTagName("Type");
                        rsSize.setType(typeAll.item(0).getTextContent());
                        items.add(rsSize);
                    }
                } else {
                    // 设备未返回列表时使用默认规格
                    String[] sizes = {"FHD P60", "HD P60", "WVGA P30", "VGA P30"};
                    // Produces four entries whose index is the array position as text; for
                    // example, index "1" gets size "HD P60". Name and frame rate are empty
                    // strings, and type is never set.
                    for (int i = 0; i < sizes.length; i++) {
                        RecSizeResult rsSize = new RecSizeResult();
                        rsSize.setName("");
                        rsSize.setIndex(i + "");
                        rsSize.setSize(sizes[i]);
                        rsSize.setFramRate("");
                        items.add(rsSize);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            items = null;
        } catch (SAXException e) {
            e.printStackTrace();
            items = null;
        } catch (IOException e) {
            e.printStackTrace();
            items = null;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Pairs the i-th Cmd with the i-th Status across the whole document, making one ParseResult
     * per Cmd. For example, two Cmd and two Status elements give two results, and the first Cmd
     * goes with the first Status. With fewer Status than Cmd elements, item(i) is null and a
     * NullPointerException leaves the method. No Cmd element gives an empty list.
     */
    public static List parseCmdList(String xml) {
        List items = null;
        try {
            if (xml != null) {
                items = new ArrayList();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList ItemList = document.getElementsByTagName("Cmd");
                NodeList statusAll = document.getElementsByTagName("Status");

                if (ItemList.getLength() > 0) {
                    for (int i = 0; i < ItemList.getLength(); i++) {
                        ParseResult rsSize = new ParseResult();
                        Node localNode = ItemList.item(i);
                        Log.e("", "localNode.getNodeType() = " + localNode.getNodeType());

                        Element element = (Element) localNode;
                        // Querying the document again on each pass yields the same lists as
                        // ItemList and statusAll, so index i lines up with the loop counter.
                        rsSize.setCmd(document.getElementsByTagName("Cmd").item(i).getTextContent());
                        rsSize.setStatus(document.getElementsByTagName("Status").item(i).getTextContent());
                        items.add(rsSize);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            items = null;
        } catch (SAXException e) {
            e.printStackTrace();
            items = null;
        } catch (IOException e) {
            e.printStackTrace();
            items = null;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Works like parseCmdStatus, and also takes the first element named String and stores it
     * through setString. All three elements are required.
     */
    public static ParseResult parseCmdStatusString(String xml) {
        ParseResult parseResult = null;
        ParseResult parseResult2 = new ParseResult();
        try {
            if (xml != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList cmdall = document.getElementsByTagName("Cmd");
                parseResult2.setCmd(cmdall.item(0).getTextContent());

                NodeList statusall = document.getElementsByTagName("Status");
                parseResult2.setStatus(statusall.item(0).getTextContent());

                NodeList valueall = document.getElementsByTagName("String");
                parseResult2.setString(valueall.item(0).getTextContent());
                parseResult = parseResult2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            parseResult = parseResult2;
        }
        return parseResult;
    }

    /**
     * Reads only SSID and PASSPHRASE, each from its first matching element anywhere in the reply;
     * Cmd and Status are not read. If either element is absent, a NullPointerException leaves the
     * method.
     */
    public static ParseResult parseWifiConfig(String xml) {
        ParseResult parseResult = null;
        ParseResult parseResult2 = new ParseResult();
        try {
            if (xml != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList cmdall = document.getElementsByTagName("SSID");
                parseResult2.setSsid(cmdall.item(0).getTextContent());

                NodeList statusall = document.getElementsByTagName("PASSPHRASE");
                parseResult2.setPassphrase(statusall.item(0).getTextContent());
                parseResult = parseResult2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            parseResult = parseResult2;
        }
        return parseResult;
    }

    /**
     * Fills a PhotoResultEntity from Cmd and Status plus the upper-case NAME, FPATH and FREEPICNUM
     * elements, and all five must be present. Null input and errors are handled as in
     * parseCmdStatus.
     */
    public static PhotoResultEntity parsePhotoResult(String xml) {
        PhotoResultEntity parseResult = null;
        PhotoResultEntity parseResult2 = new PhotoResultEntity();
        try {
            if (xml != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                StringReader sr = new StringReader(xml);
                InputSource is = new InputSource(sr);
                Document document = builder.parse(is);

                NodeList cmdall = document.getElementsByTagName("Cmd");
                parseResult2.setCmd(cmdall.item(0).getTextContent());

                NodeList statusall = document.getElementsByTagName("Status");
                parseResult2.setStatus(statusall.item(0).getTextContent());

                NodeList namell = document.getElementsByTagName("NAME");
                parseResult2.setName(namell.item(0).getTextContent());

                NodeList fpathll = document.getElementsByTagName("FPATH");
                parseResult2.setFpath(fpathll.item(0).getTextContent());

                NodeList freePicNumll = document.getElementsByTagName("FREEPICNUM");
                parseResult2.setFreePicNum(freePicNumll.item(0).getTextContent());
                parseResult = parseResult2;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            parseResult = parseResult2;
        }
        return parseResult;
    }

    /**
     * Collects file entries from LIST elements that contain an ALLFile. Null input returns null
     * before any parsing is done. Otherwise the method returns a ParseResult whose file list is
     * set only when such a LIST exists.
     */
    public static ParseResult parseFileList(String xml) {
        ParseResult parseResult = new ParseResult();
        if (xml == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            StringReader sr = new StringReader(xml);
            InputSource is = new InputSource(sr);
            Document document = builder.parse(is);

            NodeList listALL = document.getElementsByTagName("LIST");
            if (listALL.getLength() > 0) {
                for (int j = 0; j < listALL.getLength(); j++) {
                    Node localNode = listALL.item(j);
                    Log.e("", "localNode.getNodeType() = " + localNode.getNodeType());
                    Element element = (Element) localNode;
                    NodeList nameAll = element.getElementsByTagName("Name");
                    NodeList getALLFile = element.getElementsByTagName("ALLFile");
                    // A LIST with no ALLFile descendant is skipped and does not touch the file
                    // list.
                    if (getALLFile.getLength() > 0) {
                        ArrayList items = new ArrayList();
                        // The number of File elements decides how many entries are built. Entry i
                        // takes the i-th NAME, FPATH, SIZE, TIMECODE and TIME inside the same
                        // LIST, so every File must supply all five, in order. If any list runs
                        // short, a NullPointerException leaves the method.
                        NodeList fileAll = element.getElementsByTagName("File");
                        for (int i = 0; i < fileAll.getLength(); i++) {
                            RecSizeItem item = new RecSizeItem(element.getElementsByTagName("NAME").item(i).getTextContent(),
                                    element.getElementsByTagName("FPATH").item(i).getTextContent(),
                                    element.getElementsByTagName("SIZE").item(i).getTextContent(),
                                    element.getElementsByTagName("TIMECODE").item(i).getTextContent(),
                                    element.getElementsByTagName("TIME").item(i).getTextContent());
                            items.add(item);
                        }
                        // Runs once for each LIST that has an ALLFile, in document order, and
                        // passes a new list each time.
                        parseResult.setFileItemList(items);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parseResult = null;
        } catch (SAXException e) {
            e.printStackTrace();
            parseResult = null;
        } catch (IOException e) {
            e.printStackTrace();
            parseResult = null;
        } catch (ParserConfigurationException e) {
            // parseResult is kept here, so a configuration failure returns an empty ParseResult
            // rather than null.
            e.printStackTrace();
        }
        return parseResult;
    }
}
