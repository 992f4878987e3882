// Stand-in for the Alipay SDK's HTTP message, which can't be had here (the Alipay SDK is not
// available): a URL, its headers and a body.
package http;

import java.util.Map;

public class HttpMessage {
    public final String url;
    public final Map headers;
    public final byte[] body;

    public HttpMessage(String url, Map headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
