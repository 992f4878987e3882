// Stand-in for the Alipay SDK's packet extra, which can't be had here (the Alipay SDK is not
// available): an empty extra.
package payload;

public class Extra {
}
