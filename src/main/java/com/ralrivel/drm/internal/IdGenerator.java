/*
 * Caps a limit value and builds a 32-bit id from a process id. generateId seeds Random with the
 * pid, so the same pid always yields the same id. The id packs a checksum together with random
 * bits and a derived sequence number; the checksum covers the pid bytes, the sequence number and a
 * fixed app id.
 */
package com.ralrivel.drm.internal;

import java.util.Random;

public final class IdGenerator
{
   /**
    * Only values above 50,000,000 are lowered to that cap; zero and negative values come back
    * unchanged.
    */
   public static long clampLimit(long limit)
   {
       if (limit > 50000000L)
           return 50000000L;
       else
           return limit;
   }

    public static int generateId(int pid) throws Exception
    {
        int sum1		= 0;
        int sum2		= 0;
        int seqNumber	= 0;
        int appId		= 123;

        Random random = new Random();
        random.setSeed(pid);

        seqNumber	= random.nextInt(62);
        // Rounds down to a multiple of 5 and adds 1, so the result is one of 1, 6, ..., 61, which
        // fits in the 6 bits kept below; for example 37 becomes 37 - 2 + 1 = 36.
        seqNumber	= seqNumber - (seqNumber%5) + 1;

        // Fletcher-style checksum over the pid bytes, the sequence number and the app id
        sum1	= (sum1 + ((pid & 0xFF00)       >>>  8)) %  255;
        sum2	= (sum2 + sum1)                          %  255;
        sum1	= (sum1 + ((pid & 0xFF0000)     >>> 16)) %  255;
        sum2	= (sum2 + sum1)                          %  255;
        sum1	= (sum1 +  (pid & 0xFF))                 %  255;
        sum2	= (sum2 + sum1)                          %  255;
        sum1	= (sum1 + ((pid & 0xFF000000)   >>> 24)) %  255;
        sum2	= (sum2 + sum1)                          %  255;
        sum1	= (sum1 +  (seqNumber & 0xFF))           %  255;
        sum2	= (sum2 + sum1)                          %  255;
        sum1	= (sum1 +  appId)                        %  255;
        sum2	= (sum2 + sum1)                          %  255;

        // Result layout: bits 24-31 hold sum1, bits 14-23 random bits, bits 8-13 the sequence
        // number and bits 0-7 sum2; a sum1 of 128 or more makes the returned int negative.
        int newKey = (random.nextInt()&0x00FFC000);
        newKey = newKey  | ((sum1 << 24) & 0xFF000000);
        newKey = newKey  | ((seqNumber << 8) & 0x00003F00);
        newKey = newKey  | (sum2 & 0x000000FF);
         return newKey;

    }
};
