/*
 * Holds fixed int values grouped by kind into the nested classes Attr, Dimen, Style, Theme and
 * Styleable, with no logic beyond declarations. Each class has only a private constructor, so none
 * can be instantiated and each serves only as a namespace for static constants. Styleable ties the
 * groups together. Its two arrays repeat values found in Attr, its INDEX constants (0 to 36) match
 * the 37 positions of ATTRS, and its INDEX_ALT values 0 and 1 match the two positions of
 * ATTRS_PAIR. All int fields are compile-time constants, so Java copies them into the code that
 * reads them, and changing one requires recompiling those callers.
 */
package app.res;

public final class AppResources {

    private AppResources() {
    }

    /**
     * Values mostly rise in steps of one, but they jump after ATTR_2, between ATTR_21 and ATTR_22
     * (ending 525, then 527) and between ATTR_57 and ATTR_58 (ending 562, then 564). The numbers
     * in the names follow declaration order, not the value gaps.
     */
    public static final class Attr {

        /**
         * ATTR_1 and ATTR_2 reappear as the two entries of Styleable.ATTRS_PAIR. They are written
         * there as literals, not references, so editing them here leaves that array unchanged.
         */
        public static final int ATTR_1 = 2130969161;
        public static final int ATTR_2 = 2130969162;
        /**
         * Not every Attr value is in Styleable.ATTRS: ATTR_3 sits at position 2 there, but ATTR_4
         * and ATTR_8 through ATTR_13 are absent. An Attr name's number therefore does not give its
         * ATTRS position.
         */
        public static final int ATTR_3 = 2130969507;
        public static final int ATTR_4 = 2130969508;
        public static final int ATTR_5 = 2130969509;
        public static final int ATTR_6 = 2130969510;
        public static final int ATTR_7 = 2130969511;
        public static final int ATTR_8 = 2130969512;
        public static final int ATTR_9 = 2130969513;
        public static final int ATTR_10 = 2130969514;
        public static final int ATTR_11 = 2130969515;
        public static final int ATTR_12 = 2130969516;
        public static final int ATTR_13 = 2130969517;
        public static final int ATTR_14 = 2130969518;
        public static final int ATTR_15 = 2130969519;
        public static final int ATTR_16 = 2130969520;
        public static final int ATTR_17 = 2130969521;
        public static final int ATTR_18 = 2130969522;
        public static final int ATTR_19 = 2130969523;
        public static final int ATTR_20 = 2130969524;
        public static final int ATTR_21 = 2130969525;
        public static final int ATTR_22 = 2130969527;
        public static final int ATTR_23 = 2130969528;
        public static final int ATTR_24 = 2130969529;
        public static final int ATTR_25 = 2130969530;
        public static final int ATTR_26 = 2130969531;
        public static final int ATTR_27 = 2130969532;
        public static final int ATTR_28 = 2130969533;
        public static final int ATTR_29 = 2130969534;
        public static final int ATTR_30 = 2130969535;
        public static final int ATTR_31 = 2130969536;
        public static final int ATTR_32 = 2130969537;
        public static final int ATTR_33 = 2130969538;
        public static final int ATTR_34 = 2130969539;
        public static final int ATTR_35 = 2130969540;
        public static final int ATTR_36 = 2130969541;
        public static final int ATTR_37 = 2130969542;
        public static final int ATTR_38 = 2130969543;
        public static final int ATTR_39 = 2130969544;
        public static final int ATTR_40 = 2130969545;
        public static final int ATTR_41 = 2130969546;
        public static final int ATTR_42 = 2130969547;
        public static final int ATTR_43 = 2130969548;
        public static final int ATTR_44 = 2130969549;
        public static final int ATTR_45 = 2130969550;
        public static final int ATTR_46 = 2130969551;
        public static final int ATTR_47 = 2130969552;
        public static final int ATTR_48 = 2130969553;
        public static final int ATTR_49 = 2130969554;
        public static final int ATTR_50 = 2130969555;
        public static final int ATTR_51 = 2130969556;
        public static final int ATTR_52 = 2130969557;
        public static final int ATTR_53 = 2130969558;
        public static final int ATTR_54 = 2130969559;
        public static final int ATTR_55 = 2130969560;
        public static final int ATTR_56 = 2130969561;
        public static final int ATTR_57 = 2130969562;
        public static final int ATTR_58 = 2130969564;

        private Attr() {}
    }

    /**
     * Six values in ascending order, with irregular gaps between them.
     */
    public static final class Dimen {

        public static final int DIMEN_1 = 2131361797;
        public static final int DIMEN_2 = 2131361798;
        public static final int DIMEN_3 = 2131361804;
        public static final int DIMEN_4 = 2131361822;
        public static final int DIMEN_5 = 2131361826;
        public static final int DIMEN_6 = 2131362483;

        private Dimen() {}
    }

    public static final class Style {

        public static final int STYLE_1 = 2131886706;
        public static final int STYLE_2 = 2131886707;

        private Style() {}
    }

    public static final class Theme {

        public static final int THEME_1 = 2131951981;

        private Theme() {}
    }

    public static final class Styleable {

        /**
         * INDEX_25 to INDEX_36 are declared ahead of INDEX_0 to INDEX_24, but declaration order
         * has no effect. Together the two runs cover every position of ATTRS exactly once.
         */
        public static final int INDEX_25 = 25;
        public static final int INDEX_26 = 26;
        public static final int INDEX_27 = 27;
        public static final int INDEX_28 = 28;
        public static final int INDEX_29 = 29;
        public static final int INDEX_30 = 30;
        public static final int INDEX_31 = 31;
        public static final int INDEX_32 = 32;
        public static final int INDEX_33 = 33;
        public static final int INDEX_34 = 34;
        public static final int INDEX_35 = 35;
        public static final int INDEX_36 = 36;

        /**
         * INDEX_ALT_0 shares the value 0 with INDEX_0, and INDEX_ALT_1 shares 1 with INDEX_1, so
         * the raw value alone does not say which array an index belongs to.
         */
        public static final int INDEX_ALT_0 = 0;
        public static final int INDEX_ALT_1 = 1;

        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;
        public static final int INDEX_3 = 3;
        public static final int INDEX_4 = 4;
        public static final int INDEX_5 = 5;
        public static final int INDEX_6 = 6;
        public static final int INDEX_7 = 7;
        public static final int INDEX_8 = 8;
        public static final int INDEX_9 = 9;
        public static final int INDEX_10 = 10;
        public static final int INDEX_11 = 11;
        public static final int INDEX_12 = 12;
        public static final int INDEX_13 = 13;
        public static final int INDEX_14 = 14;
        public static final int INDEX_15 = 15;
        public static final int INDEX_16 = 16;
        public static final int INDEX_17 = 17;
        public static final int INDEX_18 = 18;
        public static final int INDEX_19 = 19;
        public static final int INDEX_20 = 20;
        public static final int INDEX_21 = 21;
        public static final int INDEX_22 = 22;
        public static final int INDEX_23 = 23;
        public static final int INDEX_24 = 24;

        /**
         * Entries are in ascending order and, apart from the first two (which match no Attr
         * constant), are literal copies of Attr values. Example: position 13 holds 2130969527,
         * which is ATTR_22, because ATTR_4, ATTR_8 to ATTR_13 and ATTR_21 are left out before it.
         * Inserting or reordering entries shifts which value each INDEX_ constant picks out.
         */
        public static final int[] ATTRS = new int[]{16842986, 16842987, 2130969507, 2130969509, 2130969510, 2130969511, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551};
        public static final int[] ATTRS_PAIR = new int[]{2130969161, 2130969162};

        private Styleable() {}
    }
}
