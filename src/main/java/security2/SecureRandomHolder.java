/*
 * Abstract holder for one static SecureRandom, volatile so every thread sees updates.
 */
package security2;

import java.security.SecureRandom;

public abstract class SecureRandomHolder
{
    public static volatile SecureRandom random;

    static
    {
        "0123456789ABCDEF".toCharArray();
    }
}
