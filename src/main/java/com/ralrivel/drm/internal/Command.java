/*
 * Names the commands exchanged with the native layer and turns an integer code into one of them;
 * codes 0 to 16 follow the declaration order.
 */
package com.ralrivel.drm.internal;

public enum Command
{
   Initialize,
   Terminate,
   SetCredentials,
   Play,
   Stop,
   Register,
   RegisterLicense,
   Unregister,
   NowOnlineAllFirst,
   NowOnlineAll,
   NowOnlineAllEndOfList,
   RequestLicense,
   QueryAll,
   QueryAllEndOfList,
   Query,
   SecureStore,
   SecureRetrieve,
   /**
    * Unknown is the fallback for any code outside 0 to 16, so fromCode never returns null.
    */
   Unknown; //unknown


   public static Command fromCode(int code)
   {
        // Code 17, which is Unknown's own ordinal, also falls to default, as do negative codes
        // such as -1.
        switch (code)
        {
        case 0 : return Initialize;
        case 1 : return Terminate;
        case 2 : return SetCredentials;
        case 3 : return Play;
        case 4 : return Stop;
        case 5 : return Register;
        case 6 : return RegisterLicense;
        case 7 : return Unregister;
        case 8 : return NowOnlineAllFirst;
        case 9 : return NowOnlineAll;
        case 10 : return NowOnlineAllEndOfList;
        case 11 : return RequestLicense;
        case 12 : return QueryAll;
        case 13 : return QueryAllEndOfList;
        case 14 : return Query;
        case 15 : return SecureStore;
        case 16 : return SecureRetrieve;
        default: return Unknown;
        }
    }

};
