package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
final class MediatorInfo {
    private MediatorInfo() {
    }

    static String getPartnerName(Mediator mediator) {
        return mediator.mPartner.getPartnerName();
    }

    static int getPriority(Mediator mediator) {
        return mediator.mPartner.getPriority();
    }

    static float getYield(Mediator mediator) {
        return mediator.mPartner.getYield();
    }

    static String getAdType(Mediator mediator) {
        return mediator.mPartner.getAdType();
    }
}
