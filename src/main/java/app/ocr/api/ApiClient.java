/*
 * Provides static HTTP calls to the configured REST server for API-key verification and usage
 * statistics. SdkConfig.init must run first: it calls setBaseUrl, which fills baseUrl and tmapUrl,
 * and it sets the SdkConfig type flags that choose which verification URL is built. verifyApiKey
 * runs on a new thread and reports only through its callback, on that worker thread.
 * sendStatistics starts a worker and blocks until it finishes. The worker writes the shared
 * statisticsOk flag, and the caller returns that flag.
 */
package app.ocr.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.ocr.api.util.HttpUtils;

@SuppressWarnings({"PMD.UseConcurrentHashMap"})
public class ApiClient {

    // Receives the verification outcome: "OK" on HTTP 200, otherwise a server or exception
    // message. It is invoked on the worker thread, not the caller's.
    protected static interface ResultCallback {
        void onResult(String message);
    }

    // Both URLs stay null until setBaseUrl runs; tmapUrl is always baseUrl followed by "/tmap/".
    private static String tmapUrl;
    private static String baseUrl;

    // Written by the sendStatistics worker and read by the caller after join; the synchronized
    // method keeps concurrent callers from sharing one in-flight value.
    private static boolean statisticsOk;

    static {
        new LinkedHashMap<String, Boolean>();
    }


    protected static void verifyApiKey(final String wissKey, final ResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpClient httpClient = HttpUtils.createHttpClient();
                try {
                    StringBuilder wissUrl = new StringBuilder();
                    if (SdkConfig.isOpType) {
                        wissUrl.append(tmapUrl).append("js?version=1&format=xml").append("&type=").append(wissKey).append("&mobileVersion=").append(SdkConfig.version);
                    } else if (SdkConfig.isPickatType) {
                        wissUrl.append(baseUrl).append("/tlp/js?type=MOBILE").append("&bizAppId=").append(SdkConfig.appKey);
                    } else {
                        // When neither the OP nor the Pickat flag is set, the callback is never
                        // called, though the finally block still shuts the client down.
                        return;
                    }
                    HttpGet httpGet = new HttpGet(wissUrl.toString());
                    httpGet.setHeader("appKey", SdkConfig.appKey);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        // A successful verification also marks the SDK as standard type, in
                        // addition to any flag set by SdkConfig.init.
                        SdkConfig.isStandardType = true;
                        callback.onResult("OK");
                    } else {
                        InputStream stream = httpResponse.getEntity().getContent();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document doc = builder.parse(stream);
                        if (doc != null) {
                            String result = null;
                            // Every error element overwrites result, so the last element's message
                            // wins; with no error elements, the fixed fallback message below is
                            // used.
                            NodeList nodeList = doc.getElementsByTagName("error");
                            for (int i = 0; i < nodeList.getLength(); i++) {
                                result = HttpUtils.getElementValue((Element) nodeList.item(i), "message");
                            }
                            if (result == null) {
                                result = "ApiKey 인증에 실패 했습니다.";
                            }
                            callback.onResult(result);
                        }
                        stream.close();
                    }
                } catch (ParserConfigurationException e) {
                    callback.onResult(e.getMessage());
                } catch (SAXException e) {
                    callback.onResult(e.getMessage());
                } catch (ClientProtocolException e) {
                    callback.onResult(e.getMessage());
                } catch (IOException e) {
                    callback.onResult(e.getMessage());
                } finally {
                    // Runs on every path, including the early return, so each verification
                    // releases its client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    // Blocking: the caller waits for the network round trip. The result is true only when the
    // server answers 200 and the first result element's text is exactly "success".
    public static synchronized boolean sendStatistics(final String category, final boolean success) {
        // Reset before the worker starts so a true left from an earlier call cannot be returned
        // for this one.
        statisticsOk = false;
        Thread th = new Thread() {
            @Override
            public void run() {
                String result = "su";
                if (!success) {
                    result = "fa";
                }
                // String.valueOf turns a null tmapUrl into the text "null" rather than throwing,
                // so calling this before setBaseUrl still sends a request.
                StringBuilder eventUrl = new StringBuilder(String.valueOf(ApiClient.tmapUrl));
                eventUrl.append("invokeStatistics?version=1&format=xml&");
                eventUrl.append("invokeCate=").append(category);
                eventUrl.append("&invokeResult=").append(result);

                HttpClient httpClient = HttpUtils.createHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(eventUrl.toString());
                    httpGet.setHeader("appKey", SdkConfig.appKey);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream stream = httpResponse.getEntity().getContent();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document doc = builder.parse(stream);
                        NodeList nodeList = doc.getElementsByTagName("result");
                        // A missing result element or an empty element throws NullPointerException
                        // here; the catch below maps that, like any other exception, to false.
                        if (nodeList.item(0).getFirstChild().getNodeValue().equals("success")) {
                            statisticsOk = true;
                        }
                        if (stream != null) {
                            SdkConfig.closeQuietly(stream);
                        }
                    } else {
                        statisticsOk = false;
                    }
                } catch (Exception e) {
                    statisticsOk = false;
                }
            }
        };
        th.start();
        try {
            // If the wait is interrupted, the method returns whatever the flag holds at that
            // moment, which is false unless the worker has already set it.
            th.join();
        } catch (InterruptedException e) {
        }
        return statisticsOk;
    }

    public static void setBaseUrl(String baseUrl) {
        ApiClient.baseUrl = baseUrl;
        tmapUrl = baseUrl + "/tmap/";
    }
}
