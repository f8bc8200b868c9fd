package common.contacts.core;

/** Names the app gives its own accounts. */
public class AccountConstants {
    /** The account of the contacts kept on the SIM card (SIM1; the second card's account is SIM2). */
    public static class SimAccount {
        public static final String SIM_ACCOUNT_NAME = "SIM1";
        public static final String SIM_ACCOUNT_TYPE = "asus.local.simcard";
    }
}
