// Stand-in for the Alipay SDK's packet, which can't be had here (the Alipay SDK is not
// available): it holds what it is made of and is never sent.
package protocol;

import payload.Extra;

public class Packet {
    public final String body;
    public final long time;
    public final Header header;
    public final short sequence;
    public final Extra extra;

    private Packet(String body, long time, Header header, short sequence, Extra extra) {
        this.body = body;
        this.time = time;
        this.header = header;
        this.sequence = sequence;
        this.extra = extra;
    }

    public static Packet create(String body, long time, Header header, short sequence, Extra extra) {
        return new Packet(body, time, header, sequence, extra);
    }
}
