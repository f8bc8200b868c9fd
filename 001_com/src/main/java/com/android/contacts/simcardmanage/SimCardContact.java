package com.android.contacts.simcardmanage;

/** One entry of a SIM card (a name and one number), with where it is and the raw contact it came from. */
public class SimCardContact {
    public final String name;
    public final String number;
    private final long mSimId;
    private final int mSlotIndex;
    /** The raw contact it was read from or is shown as, or -1. */
    public final long rawContactId;

    public SimCardContact(String name, String number, long simId, int slotIndex, long rawContactId) {
        this.name = name;
        this.number = number;
        mSimId = simId;
        mSlotIndex = slotIndex;
        this.rawContactId = rawContactId;
    }

    /** The entry's id on the card, or -1 while it is on none. */
    public long getSimId() {
        return mSimId;
    }

    public int getSlotIndex() {
        return mSlotIndex;
    }
}
