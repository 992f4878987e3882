/*
 * Abstract base that keeps the byte array it is given, stored without copying.
 */
package security2;

public abstract class BytesHolder
{
    public final byte[] data;

    public BytesHolder(final byte[] data)
    {
        this.data = data;
    }
}
