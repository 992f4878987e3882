// Stand-in for the Alipay SDK's H5 pay result, which can't be had here (the Alipay SDK is not
// available): the status the stand-in PayTask answers with.
package payment;

public class PayResult {
    public final String status;

    public PayResult(String status) {
        this.status = status;
    }
}
