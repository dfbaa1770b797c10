/*
 * Runs a challenge-response check against the device at the router address. authenticate sends
 * four random bytes as hex and sums the reply into a 16-byte block. It AES-encrypts that block
 * with a key built from the random bytes, folds the result into four hex digits and compares them
 * with the CHK value from the reply. parseChecksum extracts that value and toHexString formats the
 * challenge. The shared static authenticated flag starts true, authenticate only ever clears it on
 * a mismatch, and isAuthenticated reads it. Loading the class also starts a background thread
 * running StartupTask.
 */
package com.tortetec.nvtkit;

import java.io.IOException;
import java.io.StringReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.tortetec.data.StorageUtil;

public class DeviceAuthenticator {
    static boolean authenticated = true;

    static {
        // Runs once, on first use of the class, so the thread is started before the first call
        // here proceeds; nothing waits for it.
        Thread localEmbeddedWebServer = new Thread(new StartupTask());
        localEmbeddedWebServer.start();
    }

    private static String parseChecksum(String xmlContent) {
        String checksum = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any document that has a DOCTYPE declaration; a parser lacking this
                // feature throws, and parsing goes on without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // the parser does not support this feature
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            StringReader xmlStr = new  StringReader(xmlContent);
            InputSource stream = new InputSource(xmlStr);

            Document document = builder.parse(stream);

            // Get the list element
            NodeList nodeList2 = document.getElementsByTagName("LIST");
            // Reads CHK at each index up to the number of LIST elements, so the value kept is the
            // CHK text at the last LIST index. Parse or I/O failures are printed and leave null,
            // which authenticate's equals treats as a mismatch.
            if (nodeList2.getLength() > 0) {
                for (int i = 0; i < nodeList2.getLength(); i++) {
                    checksum = document.getElementsByTagName("CHK").item(i).getTextContent();
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return checksum;
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first. Masking with 0xf after the
     * shift discards sign extension, so byte -1 gives "FF" and {0x12, (byte)0xAB} gives "12AB".
     */
    private static String toHexString(byte[] barray) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String ret = "";
        for (int i = 0; i < barray.length; i++) {
            int integer = barray[i];
            char c0 = hexDigits[(byte) (integer >> 4) & 0xf];
            char c1 = hexDigits[(byte) (integer & 0xf) & 0xf];
            ret += c0 + "" + c1;
        }

        return ret;
    }

    public static boolean isAuthenticated() {
        return authenticated;
    }

    protected static boolean authenticate() {
        String rawContent = "";
        boolean match = false;

        // generate a random sequence
        byte[] randomSeq = new byte[4];
        Random random = new Random();
        random.nextBytes(randomSeq);
        // Four bytes always give an eight-character challenge string.
        String srandomSeq = toHexString(randomSeq);
        String httpGetUrl = "http://"+StorageUtil.getRouterAddress()+"/test.htm?custom=1&cmd=3031&str=" + srandomSeq;

        // request /test.htm?custom=1&cmd=3031&str=(4 bytes random sequence)
        // Get provided information
        rawContent = NvtKitApi.httpGetText(httpGetUrl);
        // With no reply, returns false and leaves the authenticated flag untouched.
        if (rawContent == null)
            return false;

        // handle the content

        // Server Checksum
        String checksum = parseChecksum(rawContent);
        byte[] rawContentBytes = rawContent.getBytes();

        // Client Checksum
        byte[] checksumArray = new byte[16];
        int index = 0;
        // Takes the reply's bytes in the platform default charset and sums all but the last 24
        // into 16 slots cyclically. Byte c goes to slot c % 16, and each sum wraps on byte
        // overflow. Example: a 50-byte reply sums 26 bytes, so slots 0 to 9 get two bytes each and
        // slots 10 to 15 one each. A reply of 24 bytes or fewer leaves every slot zero.
        for (int c = 0; c < rawContentBytes.length - 24; c++) {
            checksumArray[index] += rawContentBytes[c];
            index++;

            if (index >= 16)
                index = 0;
        }

        // encrypt checksumArray
        try {
            // step 1 : prepare key
            byte[] encrytKey = new byte[16];
            // The key is the four random bytes repeated four times, which gives 16 bytes, an
            // AES-128 key size.
            for (int j = 0; j < 4; j++) {
                encrytKey[j * 4] = randomSeq[0];
                encrytKey[j * 4 + 1] = randomSeq[1];
                encrytKey[j * 4 + 2] = randomSeq[2];
                encrytKey[j * 4 + 3] = randomSeq[3];
            }

            // step 2 : do aes encryption
            SecretKeySpec spec = new  SecretKeySpec(encrytKey, "AES");
            // Uses the provider's default mode and padding for "AES"; only the first 16 output
            // bytes are read below.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            byte[] encrytByte = cipher.doFinal(checksumArray);

            // step 3 : compute checksum of encrypted data
            for (int i = 0; i < 16; i++) {
            }
            byte[] computedChecksum = new byte[2];
            // Folds the first 16 encrypted bytes into two sums, even positions into the first and
            // odd positions into the second, each wrapping within a byte.
            for (int i = 0; i < 8; i++) {
                computedChecksum[0] += encrytByte[i * 2];
                computedChecksum[1] += encrytByte[i * 2 + 1];
            }

            // complete authentication
            String computedStr = String.format("%02X", computedChecksum[0]) + String.format("%02X", computedChecksum[1]);
            if (computedStr.equals(checksum))
                match = true;
            else
                authenticated = false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return match;
    }
}
