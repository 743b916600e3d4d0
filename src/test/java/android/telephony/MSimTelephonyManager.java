package android.telephony;

/** Test stand-in for the vendor dual-SIM manager that SimNumbers reaches by reflection. */
public class MSimTelephonyManager {
    private final String[] subscriberIds;

    public MSimTelephonyManager(String... subscriberIds) {
        this.subscriberIds = subscriberIds;
    }

    public String getSubscriberId(int slot) {
        // A null entry makes that slot have no subscriber id; a slot past the array throws.
        return subscriberIds[slot];
    }
}
