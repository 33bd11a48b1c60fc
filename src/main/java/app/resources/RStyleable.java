/*
 * Pairs int arrays with int fields that give positions in them. The number after the hex part of
 * an array's name is its length, so attrs_01010057_127 holds 127 entries and accepts indexes 0 to
 * 126, and attrs_X_N_indexK holds K. Arrays sharing a hex part, such as the 7-, 22- and 29-entry
 * attrs_01010034 arrays, are distinct, so an index counts only for the array whose full name it
 * repeats. Entries ascend within every non-empty array. Many arrays have index fields for only
 * some positions, and one value can sit at different positions in different arrays.
 */
package app.resources;

// Each index field holds the position of an attribute within the array named by its prefix.
public abstract class RStyleable
{
    /**
     * Position 2 of the six-entry attrs_7f040050_6 holds 2130968820, while position 2 of the
     * 29-entry attrs_7f040050_29 holds 2130968664. Using this field on the longer array would read
     * a different value.
     */
    public static int attrs_7f040050_6_index2 = 2;

    /**
     * Of the 127 positions in attrs_01010057_127, only 0, 1, 86 and 116 through 126 get fields.
     * Any other position has no named index in this class.
     */
    public static int attrs_01010057_127_index1 = 1;

    /**
     * attrs_01010002_23 has a field for every position from 0 to 22. Its fields are spread out of
     * order across the class.
     */
    public static int attrs_01010002_23_index4 = 4;

    /**
     * attrs_010100b2_5 is fully covered by index0 to index4. Its last entry, 2130969533, is also
     * position 22 of attrs_7f040050_29 and position 17 of attrs_010100af_30, matching
     * attrs_7f040050_29_index22 and attrs_010100af_30_index17.
     */
    public static int attrs_010100b2_5_index2 = 2;

    /**
     * attrs_010100af_30 gets a field for every position from 0 to 29 except 1, so its second
     * entry, 16843072, has no named index.
     */
    public static int attrs_010100af_30_index23 = 23;

    public static int attrs_7f040050_6_index3 = 3;

    /**
     * Index 86 selects 2130969508, the 87th of the 127 entries. Positions 117 to 126 cover the ten
     * consecutive values 2130969908 to 2130969917 that end the array.
     */
    public static int attrs_01010057_127_index86 = 86;

    public static int attrs_01010002_23_index5 = 5;

    public static int attrs_010100b2_5_index3 = 3;

    public static int attrs_010100af_30_index24 = 24;

    public static int attrs_7f040050_6_index4 = 4;

    public static int attrs_01010057_127_index116 = 116;

    public static int attrs_01010002_23_index6 = 6;

    public static int attrs_010100b2_5_index4 = 4;

    public static int attrs_010100af_30_index25 = 25;

    public static int attrs_7f040050_6_index5 = 5;

    public static int attrs_01010057_127_index117 = 117;

    public static int attrs_01010002_23_index7 = 7;

    public static int attrs_010100af_30_index26 = 26;

    public static int attrs_01010057_127_index118 = 118;

    public static int attrs_01010002_23_index8 = 8;

    /**
     * attrs_01010124_14 has a field for every position from 0 to 13. Its position 2 holds
     * 16843074, which is also position 0 of attrs_01010142_4.
     */
    public static int attrs_01010124_14_index0 = 0;

    public static int attrs_010100af_30_index27 = 27;

    public static int attrs_01010057_127_index119 = 119;

    public static int attrs_01010002_23_index9 = 9;

    public static int attrs_01010124_14_index1 = 1;

    public static int attrs_010100af_30_index28 = 28;

    /**
     * index0 to index7 cover all eight entries of attrs_010100f2_8. Position 0 holds 16842994, the
     * value attrs_010100d0_3 keeps at position 1.
     */
    public static int attrs_010100f2_8_index0 = 0;

    public static int attrs_01010057_127_index120 = 120;

    public static int attrs_01010002_23_index10 = 10;

    public static int attrs_01010124_14_index2 = 2;

    public static int attrs_010100af_30_index29 = 29;

    public static int attrs_010100f2_8_index1 = 1;

    public static int attrs_01010057_127_index121 = 121;

    public static int attrs_01010002_23_index11 = 11;

    public static int attrs_01010124_14_index3 = 3;

    public static int attrs_010100f2_8_index2 = 2;

    public static int attrs_01010057_127_index122 = 122;

    public static int attrs_01010002_23_index12 = 12;

    public static int attrs_01010124_14_index4 = 4;

    /**
     * Only positions 0 and 4 of attrs_01010000_5 are named; 4 is its last entry, 2130969807.
     */
    public static int attrs_01010000_5_index0 = 0;

    public static int attrs_010100f2_8_index3 = 3;

    public static int attrs_01010057_127_index123 = 123;

    public static int attrs_01010002_23_index13 = 13;

    public static int attrs_01010124_14_index5 = 5;

    public static int attrs_01010000_5_index4 = 4;

    public static int attrs_010100f2_8_index4 = 4;

    public static int attrs_01010057_127_index124 = 124;

    public static int attrs_01010002_23_index14 = 14;

    public static int attrs_01010124_14_index6 = 6;

    public static int attrs_010100f2_8_index5 = 5;

    public static int attrs_01010057_127_index125 = 125;

    public static int attrs_01010002_23_index15 = 15;

    public static int attrs_01010124_14_index7 = 7;

    public static int attrs_010100d4_3_index0 = 0;

    public static int attrs_010100f2_8_index6 = 6;

    public static int attrs_01010057_127_index126 = 126;

    public static int attrs_01010002_23_index16 = 16;

    public static int attrs_01010124_14_index8 = 8;

    public static int attrs_010100d4_3_index1 = 1;

    public static int attrs_010100f2_8_index7 = 7;

    public static int attrs_01010002_23_index17 = 17;

    public static int attrs_01010124_14_index9 = 9;

    public static int attrs_010100d4_3_index2 = 2;

    /**
     * A one-entry array admits only index 0, as do attrs_010100b3_1 and attrs_0101013f_1.
     */
    public static int attrs_7f040035_1_index0 = 0;

    public static int attrs_01010002_23_index18 = 18;

    public static int attrs_01010124_14_index10 = 10;

    public static int attrs_01010002_23_index19 = 19;

    public static int attrs_01010124_14_index11 = 11;

    public static int attrs_010100d0_3_index0 = 0;

    /**
     * attrs_01010119_4 names positions 1 to 3 but not 0, which holds 16843033.
     */
    public static int attrs_01010119_4_index1 = 1;

    public static int attrs_01010108_4_index0 = 0;

    public static int attrs_01010002_23_index20 = 20;

    public static int attrs_01010124_14_index12 = 12;

    public static int attrs_010100d0_3_index1 = 1;

    public static int attrs_01010119_4_index2 = 2;

    public static int attrs_01010108_4_index1 = 1;

    public static int attrs_01010002_23_index21 = 21;

    public static int attrs_01010124_14_index13 = 13;

    public static int attrs_010100d0_3_index2 = 2;

    public static int attrs_01010119_4_index3 = 3;

    public static int attrs_01010108_4_index2 = 2;

    public static int attrs_01010002_23_index22 = 22;

    public static int attrs_01010108_4_index3 = 3;

    /**
     * attrs_01010095_16 names positions 0 to 3 and 10 to 15; positions 4 to 9 have no field. Its
     * entries 12 to 15 equal entries 16, 17, 20 and 21 of attrs_01010034_22, yet only this array
     * has index fields for them.
     */
    public static int attrs_01010095_16_index0 = 0;

    public static int attrs_01010142_4_index0 = 0;

    /**
     * attrs_010100ae_9 is named only at positions 1, 5, 7 and 8. Position 8 is its last entry, so
     * 8 is the largest valid index.
     */
    public static int attrs_010100ae_9_index1 = 1;

    public static int attrs_01010095_16_index1 = 1;

    public static int attrs_01010142_4_index1 = 1;

    public static int attrs_01010107_4_index0 = 0;

    public static int attrs_010100ae_9_index5 = 5;

    public static int attrs_01010095_16_index2 = 2;

    public static int attrs_01010142_4_index2 = 2;

    public static int attrs_01010107_4_index1 = 1;

    public static int attrs_010100ae_9_index7 = 7;

    public static int attrs_01010095_16_index3 = 3;

    public static int attrs_01010142_4_index3 = 3;

    public static int attrs_01010107_4_index2 = 2;

    public static int attrs_010100ae_9_index8 = 8;

    public static int attrs_01010095_16_index10 = 10;

    public static int attrs_01010107_4_index3 = 3;

    public static int attrs_01010095_16_index11 = 11;

    public static int attrs_01010034_7_index0 = 0;

    /**
     * Positions 0 and 2 of attrs_01010176_3 are named. The value 16843126 at position 0 is also
     * position 1 of attrs_010100b2_5.
     */
    public static int attrs_01010176_3_index0 = 0;

    public static int attrs_01010095_16_index12 = 12;

    public static int attrs_01010034_7_index1 = 1;

    public static int attrs_01010176_3_index2 = 2;

    public static int attrs_01010095_16_index13 = 13;

    /**
     * attrs_7f040050_29 names 18 of its 29 positions: 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22 and
     * 25 to 28. Its entries 3 to 8 reappear as entries 5 to 10 of attrs_010100af_30, two places
     * further along.
     */
    public static int attrs_7f040050_29_index0 = 0;

    public static int attrs_01010034_7_index2 = 2;

    /**
     * attrs_010100af_9 and attrs_010100af_30 both start with 16842927 and then diverge. Position 1
     * holds 16842948 here, while attrs_010100af_30 has 16843072 there and no field for it.
     */
    public static int attrs_010100af_9_index0 = 0;

    public static int attrs_01010095_16_index14 = 14;

    public static int attrs_7f040050_29_index1 = 1;

    public static int attrs_01010034_7_index3 = 3;

    public static int attrs_010100af_9_index1 = 1;

    public static int attrs_01010095_16_index15 = 15;

    public static int attrs_7f040050_29_index2 = 2;

    public static int attrs_01010034_7_index4 = 4;

    public static int attrs_010100af_9_index2 = 2;

    public static int attrs_7f04039b_2_index0 = 0;

    public static int attrs_7f040050_29_index3 = 3;

    public static int attrs_01010034_7_index5 = 5;

    public static int attrs_010100af_9_index3 = 3;

    public static int attrs_7f04039b_2_index1 = 1;

    public static int attrs_010100af_30_index0 = 0;

    public static int attrs_7f040050_29_index7 = 7;

    public static int attrs_01010034_7_index6 = 6;

    public static int attrs_010100af_9_index4 = 4;

    public static int attrs_010100af_30_index2 = 2;

    public static int attrs_7f040050_29_index9 = 9;

    public static int attrs_010100af_9_index5 = 5;

    /**
     * Three arrays start with 16842804 at position 0 and differ after it. Position 1 holds
     * 16842970 in attrs_01010034_29, 2130968649 in attrs_01010034_22 and 16843117 in
     * attrs_01010034_7, so each _index1 field fits only its own array.
     */
    public static int attrs_01010034_29_index1 = 1;

    public static int attrs_010100af_30_index3 = 3;

    public static int attrs_7f040050_29_index10 = 10;

    /**
     * attrs_01010034_22 names positions 1 to 15, 18 and 19; positions 0, 16, 17, 20 and 21 have no
     * field.
     */
    public static int attrs_01010034_22_index1 = 1;

    public static int attrs_010100af_9_index6 = 6;

    public static int attrs_01010034_29_index2 = 2;

    public static int attrs_010100af_30_index4 = 4;

    public static int attrs_7f040050_29_index12 = 12;

    public static int attrs_01010034_22_index2 = 2;

    public static int attrs_010100af_9_index7 = 7;

    public static int attrs_01010034_29_index5 = 5;

    public static int attrs_010100af_30_index5 = 5;

    public static int attrs_7f040050_29_index13 = 13;

    public static int attrs_01010034_22_index3 = 3;

    public static int attrs_010100af_9_index8 = 8;

    public static int attrs_01010034_29_index6 = 6;

    public static int attrs_010100af_30_index6 = 6;

    public static int attrs_7f040050_29_index14 = 14;

    public static int attrs_01010034_22_index4 = 4;

    public static int attrs_01010034_29_index12 = 12;

    public static int attrs_010100af_30_index7 = 7;

    public static int attrs_7f040050_29_index15 = 15;

    public static int attrs_01010034_22_index5 = 5;

    public static int attrs_01010034_29_index13 = 13;

    public static int attrs_010100af_30_index8 = 8;

    public static int attrs_7f040050_29_index17 = 17;

    public static int attrs_01010034_22_index6 = 6;

    public static int attrs_010102ac_2_index0 = 0;

    public static int attrs_01010034_29_index14 = 14;

    public static int attrs_010100af_30_index9 = 9;

    public static int attrs_7f040050_29_index20 = 20;

    public static int attrs_01010034_22_index7 = 7;

    public static int attrs_010102ac_2_index1 = 1;

    public static int attrs_01010034_29_index15 = 15;

    public static int attrs_010100af_30_index10 = 10;

    public static int attrs_7f040050_29_index22 = 22;

    public static int attrs_01010034_22_index8 = 8;

    public static int attrs_01010034_29_index18 = 18;

    public static int attrs_010100af_30_index11 = 11;

    public static int attrs_7f040050_29_index25 = 25;

    public static int attrs_01010034_22_index9 = 9;

    /**
     * attrs_0101000e_6 is fully named by index0 to index5. Five of its six values also occur in
     * attrs_01010002_23 one or two places later; for example, 16843156 is position 2 here but
     * position 4 there.
     */
    public static int attrs_0101000e_6_index0 = 0;

    public static int attrs_01010034_29_index19 = 19;

    public static int attrs_010100af_30_index12 = 12;

    public static int attrs_7f040050_29_index26 = 26;

    public static int attrs_01010034_22_index10 = 10;

    public static int attrs_0101000e_6_index1 = 1;

    public static int attrs_01010034_29_index20 = 20;

    public static int attrs_010100af_30_index13 = 13;

    public static int attrs_7f040050_29_index27 = 27;

    public static int attrs_01010034_22_index11 = 11;

    public static int attrs_0101000e_6_index2 = 2;

    public static int attrs_01010034_29_index21 = 21;

    public static int attrs_010100af_30_index14 = 14;

    public static int attrs_7f040050_29_index28 = 28;

    public static int attrs_01010034_22_index12 = 12;

    public static int attrs_0101000e_6_index3 = 3;

    public static int attrs_01010034_29_index22 = 22;

    public static int attrs_010100af_30_index15 = 15;

    public static int attrs_01010034_22_index13 = 13;

    public static int attrs_0101000e_6_index4 = 4;

    public static int attrs_01010034_29_index23 = 23;

    public static int attrs_010100af_30_index16 = 16;

    /**
     * attrs_010100b3_1 holds 16842931, the same value that opens the four-entry attrs_010100b3_4.
     */
    public static int attrs_010100b3_1_index0 = 0;

    public static int attrs_01010034_22_index14 = 14;

    public static int attrs_0101000e_6_index5 = 5;

    public static int attrs_01010034_29_index25 = 25;

    public static int attrs_010100af_30_index17 = 17;

    public static int attrs_01010034_22_index15 = 15;

    public static int attrs_01010034_29_index26 = 26;

    public static int attrs_010100af_30_index18 = 18;

    public static int attrs_0101013f_1_index0 = 0;

    public static int attrs_01010034_22_index18 = 18;

    public static int attrs_01010002_23_index0 = 0;

    public static int attrs_01010034_29_index28 = 28;

    public static int attrs_010100af_30_index19 = 19;

    public static int attrs_01010034_22_index19 = 19;

    public static int attrs_01010002_23_index1 = 1;

    public static int attrs_010100af_30_index20 = 20;

    public static int attrs_01010002_23_index2 = 2;

    public static int attrs_010100b2_5_index0 = 0;

    public static int attrs_010100af_30_index21 = 21;

    public static int attrs_7f040050_6_index0 = 0;

    public static int attrs_01010057_127_index0 = 0;

    public static int attrs_01010002_23_index3 = 3;

    public static int attrs_010100b2_5_index1 = 1;

    public static int attrs_010100af_30_index22 = 22;

    /**
     * Inserting or removing an entry shifts every later position. Each attrs_7f040050_29 index
     * field past that point then has to change with it.
     */
    public static int[] attrs_7f040050_29 = { 2130968656, 2130968663, 2130968664, 2130968905, 2130968906,
            2130968907, 2130968908, 2130968909, 2130968910, 2130968951, 2130968978, 2130968979, 2130969017,
            2130969144, 2130969152, 2130969158, 2130969159, 2130969163, 2130969183, 2130969207, 2130969345,
            2130969478, 2130969533, 2130969552, 2130969553, 2130969689, 2130969693, 2130969833, 2130969847 };

    public static int[] attrs_010100b3_1 = { 16842931 };

    public static int[] attrs_0101013f_1 = { 16843071 };

    /**
     * Zero-length, like attrs_none below. They are two separate array objects, and no index field
     * refers to either, since any index would be out of bounds.
     */
    public static int[] attrs_empty = new int[] { };

    public static int[] attrs_7f040050_6 = { 2130968656, 2130968663, 2130968820, 2130969144, 2130969693,
            2130969847 };

    /**
     * Neither this array nor attrs_7f040042_8, attrs_010100b3_4 or attrs_7f040445_1 has any index
     * field, so none of their positions is named here.
     */
    public static int[] attrs_7f0401d8_2 = { 2130969048, 2130969189 };

    public static int[] attrs_010100f2_8 = { 16842994, 2130968732, 2130968735, 2130969334, 2130969335,
            2130969474, 2130969627, 2130969636 };

    public static int[] attrs_none = new int[] { };

    public static int[] attrs_01010119_4 = { 16843033, 2130969659, 2130969830, 2130969831 };

    public static int[] attrs_01010142_4 = { 16843074, 2130969824, 2130969825, 2130969826 };

    public static int[] attrs_01010034_7 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667 };

    public static int[] attrs_01010034_22 = { 16842804, 2130968649, 2130968650, 2130968651, 2130968652,
            2130968653, 2130968995, 2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969002,
            2130969003, 2130969021, 2130969083, 2130969121, 2130969130, 2130969237, 2130969327, 2130969742,
            2130969797 };

    /**
     * The longest array: two values below 2130968578, followed by 125 larger ones, all ascending.
     */
    public static int[] attrs_01010057_127 = { 16842839, 16842926, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
            2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968620, 2130968621,
            2130968622, 2130968623, 2130968647, 2130968704, 2130968724, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968737, 2130968738, 2130968765, 2130968776, 2130968833, 2130968834, 2130968835,
            2130968837, 2130968838, 2130968839, 2130968840, 2130968865, 2130968867, 2130968889, 2130968920,
            2130968969, 2130968974, 2130968975, 2130968984, 2130968989, 2130969008, 2130969009, 2130969013,
            2130969014, 2130969016, 2130969158, 2130969177, 2130969330, 2130969331, 2130969332, 2130969333,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969508, 2130969509, 2130969510, 2130969532, 2130969534, 2130969560, 2130969562,
            2130969563, 2130969564, 2130969590, 2130969595, 2130969597, 2130969598, 2130969647, 2130969648,
            2130969705, 2130969765, 2130969767, 2130969768, 2130969769, 2130969771, 2130969772, 2130969773,
            2130969774, 2130969785, 2130969786, 2130969850, 2130969851, 2130969853, 2130969854, 2130969893,
            2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915,
            2130969916, 2130969917 };

    public static int[] attrs_7f040035_1 = { 2130968629 };

    public static int[] attrs_01010108_4 = { 16843016, 2130968762, 2130968763, 2130968764 };

    public static int[] attrs_01010107_4 = { 16843015, 2130968729, 2130968739, 2130968740 };

    public static int[] attrs_7f040042_8 = { 2130968642, 2130968643, 2130968684, 2130968832, 2130968999,
            2130969137, 2130969646, 2130969808 };

    public static int[] attrs_010100af_9 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968979,
            2130968987, 2130969411, 2130969622 };

    public static int[] attrs_010100b3_4 = { 16842931, 16842996, 16842997, 16843137 };

    public static int[] attrs_010102ac_2 = { 16843436, 16843437 };

    public static int[] attrs_0101000e_6 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    /**
     * Thirteen values below 2130968591 come first, then ten larger ones, 23 in all; all 23
     * positions have index fields.
     */
    public static int[] attrs_01010002_23 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611,
            2130968613, 2130968631, 2130968904, 2130969170, 2130969171, 2130969486, 2130969617, 2130969856 };

    public static int[] attrs_010100ae_9 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969549, 2130969683 };

    public static int[] attrs_01010176_3 = { 16843126, 16843465, 2130969497 };

    public static int[] attrs_7f040445_1 = { 2130969669 };

    public static int[] attrs_7f04039b_2 = { 2130969499, 2130969506 };

    public static int[] attrs_01010034_29 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
            16843364, 2130968635, 2130968636, 2130968648, 2130968655, 2130968665, 2130968813, 2130968894,
            2130968961, 2130969139, 2130969143, 2130969151, 2130969172, 2130969239, 2130969557, 2130969558,
            2130969587, 2130969588, 2130969589, 2130969688, 2130969697, 2130969887, 2130969899 };

    public static int[] attrs_010100b2_5 = { 16842930, 16843126, 16843131, 16843362, 2130969533 };

    public static int[] attrs_01010124_14 = { 16843044, 16843045, 16843074, 2130969626, 2130969653,
            2130969701, 2130969702, 2130969706, 2130969818, 2130969819, 2130969820, 2130969862, 2130969872,
            2130969873 };

    public static int[] attrs_01010095_16 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969121, 2130969130, 2130969742,
            2130969797 };

    public static int[] attrs_010100af_30 = { 16842927, 16843072, 2130968730, 2130968821, 2130968822,
            2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969345, 2130969347,
            2130969402, 2130969412, 2130969475, 2130969476, 2130969533, 2130969689, 2130969691, 2130969692,
            2130969833, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969844,
            2130969845 };

    public static int[] attrs_01010000_5 = { 16842752, 16842970, 2130969501, 2130969504, 2130969807 };

    public static int[] attrs_010100d4_3 = { 16842964, 2130968665, 2130968666 };

    public static int[] attrs_010100d0_3 = { 16842960, 16842994, 16842995 };
}
