/*
 * Holds integer arrays of identifiers and int fields that give positions inside those arrays, so
 * other code can reach an element by a field name instead of a literal offset. The two kinds of
 * field work as pairs: an index field is only meaningful against its own array, so
 * styleable29Index10 reads element 10 of styleable29, the value 2130968757. No method is declared,
 * every member is static and none is final, so all access goes through the class name. Values are
 * set when the class is initialized, and any code may reassign them later; every reader then sees
 * the new value.
 */
package app.resources;

/**
 * Styleable attribute arrays; each styleableNIndexK field holds the position K of an attribute within styleableN.
 */
public abstract class ResourceIds {

    /**
     * These index fields are not final, so they are not compile-time constants: each read loads
     * the current value at run time, and they cannot serve as switch case labels. Here 10 reads
     * 2130968757 from styleable29, its eleventh entry, after seven smaller leading values and then
     * 2130968751, 2130968752 and 2130968756.
     */
    public static int styleable29Index10 = 10;

    /**
     * Positions belong to one array only: 9 picks 2130968952 from styleable74, but that same value
     * sits at position 6 of styleable118 and at position 3 of styleable11. Applying this field to
     * either of those arrays would read a different value.
     */
    public static int styleable74Index9 = 9;

    /**
     * styleable130 holds 67 entries, so its valid positions run from 0 to 66. Position 12 holds
     * 2130968699, inside the unbroken run 2130968694 to 2130968704 that fills positions 7 to 17.
     */
    public static int styleable130Index12 = 12;

    /**
     * 66 is the highest valid position of styleable130 and reads its last entry, 2130969628. Any
     * value of 67 or more makes the array read throw ArrayIndexOutOfBoundsException. Inserting an
     * entry earlier in the array would move this value to position 67, and this field would not
     * follow it.
     */
    public static int styleable130Index66 = 66;

    public static int styleable29Index11 = 11;

    public static int styleable74Index10 = 10;

    /**
     * styleable83 holds just 2130969543 and 2130969551. The same pair sits at positions 37 and 38
     * of styleable29, 17 and 18 of styleable74, 20 and 21 of styleable24, 8 and 9 of styleable118,
     * and 57 and 58 of styleable130. That is why every array carries its own index fields.
     */
    public static int styleable83Index0 = 0;

    public static int styleable130Index13 = 13;

    public static int styleable29Index12 = 12;

    public static int styleable74Index11 = 11;

    /**
     * Position 1 of styleable83 reads 2130969551, its second and last entry; the array has no
     * position 2.
     */
    public static int styleable83Index1 = 1;

    public static int styleable130Index14 = 14;

    /**
     * styleable131 has three entries. Position 0 is 16842804, the same value that opens
     * styleable17, styleable18, styleable29, styleable86 and styleable133.
     */
    public static int styleable131Index0 = 0;

    public static int styleable29Index13 = 13;

    /**
     * styleable48 is {2130968675, 2130968676}. Its position 0 holds the same value as the only
     * entry of styleable50, so styleable48Index0 and styleable50Index0 both equal 0 while reading
     * two separate array objects.
     */
    public static int styleable48Index0 = 0;

    public static int styleable74Index12 = 12;

    public static int styleable130Index15 = 15;

    public static int styleable131Index1 = 1;

    public static int styleable29Index14 = 14;

    public static int styleable48Index1 = 1;

    public static int styleable74Index13 = 13;

    /**
     * styleable118 has ten entries at positions 0 to 9. Position 0 holds 16843039, the one value
     * below 2130968610; the other nine entries run upward from 2130968610 to 2130969551.
     */
    public static int styleable118Index0 = 0;

    public static int styleable130Index16 = 16;

    public static int styleable131Index2 = 2;

    public static int styleable29Index15 = 15;

    public static int styleable74Index14 = 14;

    /**
     * styleable85 and styleable86 are three-entry arrays that differ only at position 0, where
     * they hold 16843958 and 16842804. Positions 1 and 2 hold 16844159 and 2130969228 in both, so
     * the Index1 and Index2 fields of the two arrays read equal values.
     */
    public static int styleable85Index0 = 0;

    public static int styleable118Index1 = 1;

    public static int styleable130Index17 = 17;

    /**
     * styleable21 has nine entries at positions 0 to 8. Position 1 reads 2130969075, the first
     * value after the leading 16843065, and styleable21Index8 reads the last entry, 2130969781.
     */
    public static int styleable21Index1 = 1;

    public static int styleable29Index16 = 16;

    public static int styleable74Index15 = 15;

    public static int styleable85Index1 = 1;

    public static int styleable118Index2 = 2;

    public static int styleable130Index18 = 18;

    public static int styleable21Index2 = 2;

    public static int styleable29Index17 = 17;

    /**
     * styleable50 has one entry, so 0 is its only valid position. Any other value in this field
     * would make the array read throw ArrayIndexOutOfBoundsException.
     */
    public static int styleable50Index0 = 0;

    public static int styleable74Index16 = 16;

    public static int styleable85Index2 = 2;

    public static int styleable118Index3 = 3;

    public static int styleable130Index19 = 19;

    public static int styleable21Index3 = 3;

    public static int styleable29Index18 = 18;

    /**
     * Position 19 of styleable74 reads 2130969613 and position 20 reads 2130969614. These
     * positions follow the order of values in the styleable74 literal, so swapping two entries
     * there would silently swap the values these fields read.
     */
    public static int styleable74Index19 = 19;

    public static int styleable118Index4 = 4;

    public static int styleable130Index20 = 20;

    public static int styleable21Index4 = 4;

    public static int styleable29Index19 = 19;

    /**
     * Position 20 of styleable74 is the second to last position, since the array ends at position
     * 21 with 2130969757.
     */
    public static int styleable74Index20 = 20;

    public static int styleable86Index0 = 0;

    public static int styleable118Index5 = 5;

    public static int styleable130Index21 = 21;

    public static int styleable21Index5 = 5;

    public static int styleable29Index20 = 20;

    public static int styleable74Index21 = 21;

    public static int styleable86Index1 = 1;

    public static int styleable118Index6 = 6;

    public static int styleable130Index22 = 22;

    public static int styleable21Index6 = 6;

    public static int styleable29Index21 = 21;

    public static int styleable86Index2 = 2;

    public static int styleable118Index7 = 7;

    public static int styleable130Index23 = 23;

    public static int styleable21Index7 = 7;

    public static int styleable29Index22 = 22;

    /**
     * styleable54 is {16843017, 16843264, 2130969060}, so index values 0, 1 and 2 read those
     * entries in that order.
     */
    public static int styleable54Index0 = 0;

    /**
     * styleable75 is {2130968749, 2130969541, 2130969580}. The last two values also sit at
     * positions 4 and 6 of styleable30, so positions from that array cannot be reused for this
     * one.
     */
    public static int styleable75Index0 = 0;

    public static int styleable118Index8 = 8;

    public static int styleable130Index24 = 24;

    public static int styleable21Index8 = 8;

    public static int styleable29Index23 = 23;

    public static int styleable54Index1 = 1;

    public static int styleable75Index1 = 1;

    public static int styleable118Index9 = 9;

    public static int styleable130Index25 = 25;

    public static int styleable29Index24 = 24;

    public static int styleable54Index2 = 2;

    public static int styleable75Index2 = 2;

    public static int styleable130Index26 = 26;

    public static int styleable29Index25 = 25;

    public static int styleable130Index27 = 27;

    public static int styleable29Index26 = 26;

    /**
     * styleable76 has ten entries. Position 0 holds 16843277, and position 1 starts the run
     * 2130968905 to 2130968908, which fills positions 1 to 4.
     */
    public static int styleable76Index1 = 1;

    public static int styleable130Index28 = 28;

    /**
     * styleable24 has 22 entries at positions 0 to 21. Position 0 reads 16843039, which also
     * appears at position 4 of styleable29 and position 0 of styleable118.
     */
    public static int styleable24Index0 = 0;

    public static int styleable29Index27 = 27;

    public static int styleable76Index2 = 2;

    public static int styleable130Index29 = 29;

    public static int styleable24Index1 = 1;

    public static int styleable29Index28 = 28;

    public static int styleable76Index3 = 3;

    public static int styleable130Index30 = 30;

    public static int styleable24Index2 = 2;

    public static int styleable29Index29 = 29;

    public static int styleable76Index4 = 4;

    public static int styleable130Index31 = 31;

    public static int styleable24Index3 = 3;

    public static int styleable29Index30 = 30;

    /**
     * Position 6 of styleable76 reads 2130969489, between 2130969395 at position 5 and 2130969835
     * at position 7.
     */
    public static int styleable76Index6 = 6;

    public static int styleable130Index32 = 32;

    public static int styleable24Index4 = 4;

    public static int styleable29Index31 = 31;

    public static int styleable76Index7 = 7;

    public static int styleable130Index33 = 33;

    public static int styleable24Index5 = 5;

    public static int styleable29Index32 = 32;

    public static int styleable76Index8 = 8;

    public static int styleable130Index34 = 34;

    public static int styleable24Index6 = 6;

    public static int styleable29Index33 = 33;

    /**
     * Position 9 is the last of styleable76 and holds 2130969837, its largest value. That is still
     * 16513810 below Integer.MAX_VALUE (2147483647), so the literal fits in an int with no
     * overflow.
     */
    public static int styleable76Index9 = 9;

    public static int styleable130Index35 = 35;

    public static int styleable24Index7 = 7;

    public static int styleable29Index34 = 34;

    /**
     * styleable128 has 16 entries at positions 0 to 15. Positions 0 to 5 hold 16842901, 16842902,
     * 16842903, 16842904, 16842906 and 16842907.
     */
    public static int styleable128Index0 = 0;

    public static int styleable130Index36 = 36;

    public static int styleable24Index8 = 8;

    public static int styleable29Index35 = 35;

    /**
     * styleable77 has ten entries. Positions 0 to 3 hold 16843191 to 16843194, the same four
     * values that sit at positions 1 to 4 of styleable74, one place further along in that array.
     */
    public static int styleable77Index0 = 0;

    public static int styleable128Index1 = 1;

    public static int styleable130Index37 = 37;

    public static int styleable24Index9 = 9;

    public static int styleable29Index36 = 36;

    public static int styleable77Index1 = 1;

    public static int styleable128Index2 = 2;

    public static int styleable130Index38 = 38;

    /**
     * Position 10 of styleable24 reads 2130968684. Positions 4 to 8 hold 2130968677 to 2130968681,
     * position 9 holds 2130968683 and position 11 holds 2130968685, so position and value do not
     * keep a fixed offset across the whole run.
     */
    public static int styleable24Index10 = 10;

    public static int styleable29Index37 = 37;

    public static int styleable77Index2 = 2;

    public static int styleable128Index3 = 3;

    public static int styleable130Index39 = 39;

    public static int styleable24Index11 = 11;

    public static int styleable29Index39 = 39;

    public static int styleable77Index3 = 3;

    public static int styleable128Index4 = 4;

    public static int styleable130Index40 = 40;

    public static int styleable24Index12 = 12;

    public static int styleable29Index40 = 40;

    public static int styleable77Index4 = 4;

    public static int styleable128Index5 = 5;

    public static int styleable130Index41 = 41;

    public static int styleable24Index13 = 13;

    public static int styleable29Index41 = 41;

    /**
     * styleable69 is {2130969102, 2130969106}, and index values 0 and 1 read those two entries in
     * that order.
     */
    public static int styleable69Index0 = 0;

    public static int styleable77Index5 = 5;

    public static int styleable128Index6 = 6;

    public static int styleable130Index42 = 42;

    public static int styleable24Index14 = 14;

    public static int styleable69Index1 = 1;

    public static int styleable77Index6 = 6;

    public static int styleable128Index7 = 7;

    public static int styleable130Index43 = 43;

    public static int styleable24Index15 = 15;

    public static int styleable77Index7 = 7;

    public static int styleable128Index8 = 8;

    public static int styleable130Index44 = 44;

    public static int styleable24Index16 = 16;

    public static int styleable77Index8 = 8;

    /**
     * styleable107 has one entry, 2130969310. The same value is position 1 of styleable33, but in
     * this array its position is 0.
     */
    public static int styleable107Index0 = 0;

    public static int styleable128Index9 = 9;

    public static int styleable130Index45 = 45;

    public static int styleable24Index17 = 17;

    /**
     * styleable32 is {2130968784, 2130968787}, two entries at positions 0 and 1.
     */
    public static int styleable32Index0 = 0;

    public static int styleable77Index9 = 9;

    public static int styleable128Index10 = 10;

    public static int styleable130Index46 = 46;

    public static int styleable24Index18 = 18;

    public static int styleable32Index1 = 1;

    /**
     * Position 12 of styleable128 reads 2130969048, the first entry after 16844165 at position 11.
     * Positions 13 and 14 follow with 2130969057 and 2130969668.
     */
    public static int styleable128Index12 = 12;

    public static int styleable130Index47 = 47;

    public static int styleable24Index19 = 19;

    /**
     * styleable73 has six entries. Positions 0 and 1 hold 16843296 and 16843916, and positions 2
     * to 5 hold the consecutive values 2130969574 to 2130969577.
     */
    public static int styleable73Index0 = 0;

    public static int styleable128Index14 = 14;

    public static int styleable130Index48 = 48;

    /**
     * styleable11 has eight entries at positions 0 to 7. Position 0 holds 16842964, the same value
     * that opens styleable74 and styleable138.
     */
    public static int styleable11Index0 = 0;

    public static int styleable24Index20 = 20;

    /**
     * styleable33 is {2130968785, 2130969310, 2130969542}, so position 1 reads the value that
     * styleable107 holds at position 0.
     */
    public static int styleable33Index0 = 0;

    public static int styleable73Index1 = 1;

    /**
     * styleable79 has eleven entries at positions 0 to 10. Position 0 holds 16843015, the same
     * value that opens styleable37.
     */
    public static int styleable79Index0 = 0;

    public static int styleable130Index49 = 49;

    public static int styleable11Index1 = 1;

    public static int styleable33Index1 = 1;

    public static int styleable73Index2 = 2;

    public static int styleable79Index1 = 1;

    /**
     * styleable129 has one entry, 2130969712, so 0 is the only position that can be read from it.
     */
    public static int styleable129Index0 = 0;

    public static int styleable130Index50 = 50;

    public static int styleable11Index2 = 2;

    public static int styleable33Index2 = 2;

    public static int styleable73Index3 = 3;

    public static int styleable79Index2 = 2;

    /**
     * styleable112 has one entry, 2130968682, so 0 is its only valid position.
     */
    public static int styleable112Index0 = 0;

    public static int styleable130Index51 = 51;

    public static int styleable11Index3 = 3;

    public static int styleable73Index4 = 4;

    public static int styleable79Index3 = 3;

    /**
     * Position 0 of styleable130 is 16842766, the first of seven values below 2130968694 that fill
     * positions 0 to 6.
     */
    public static int styleable130Index0 = 0;

    public static int styleable130Index52 = 52;

    public static int styleable11Index4 = 4;

    public static int styleable73Index5 = 5;

    public static int styleable79Index4 = 4;

    public static int styleable130Index1 = 1;

    public static int styleable130Index53 = 53;

    public static int styleable11Index5 = 5;

    public static int styleable79Index6 = 6;

    /**
     * styleable114 has ten entries taken from 2130968875 to 2130968885 with 2130968880 left out.
     * Position k holds 2130968875 plus k for k below 5, and 2130968876 plus k from 5 on; for
     * example, position 5 holds 2130968881 and position 9 holds 2130968885.
     */
    public static int styleable114Index0 = 0;

    public static int styleable130Index2 = 2;

    public static int styleable130Index54 = 54;

    public static int styleable11Index6 = 6;

    /**
     * Position 0 of styleable29 holds 16842804. Positions 0 to 6 are the seven values below
     * 2130968751.
     */
    public static int styleable29Index0 = 0;

    /**
     * Position 0 of styleable74 holds 16842964, and positions 1 to 5 hold 16843191 to 16843194
     * followed by 16843237.
     */
    public static int styleable74Index0 = 0;

    public static int styleable79Index7 = 7;

    public static int styleable114Index1 = 1;

    public static int styleable130Index3 = 3;

    public static int styleable130Index55 = 55;

    public static int styleable11Index7 = 7;

    public static int styleable29Index1 = 1;

    public static int styleable74Index1 = 1;

    public static int styleable79Index8 = 8;

    public static int styleable114Index2 = 2;

    public static int styleable130Index4 = 4;

    public static int styleable130Index56 = 56;

    public static int styleable29Index3 = 3;

    public static int styleable74Index2 = 2;

    public static int styleable79Index9 = 9;

    public static int styleable114Index3 = 3;

    public static int styleable130Index5 = 5;

    /**
     * Position 59 of styleable130 reads 2130969596, which follows 2130969543 and 2130969551 at
     * positions 57 and 58.
     */
    public static int styleable130Index59 = 59;

    public static int styleable29Index4 = 4;

    public static int styleable74Index3 = 3;

    public static int styleable79Index10 = 10;

    public static int styleable114Index4 = 4;

    public static int styleable130Index6 = 6;

    public static int styleable130Index60 = 60;

    /**
     * styleable13 is {2130969222, 2130969223, 2130969224}, three consecutive values at positions 0
     * to 2.
     */
    public static int styleable13Index0 = 0;

    public static int styleable29Index5 = 5;

    public static int styleable74Index4 = 4;

    public static int styleable114Index5 = 5;

    public static int styleable130Index7 = 7;

    public static int styleable130Index61 = 61;

    public static int styleable13Index1 = 1;

    public static int styleable29Index6 = 6;

    public static int styleable74Index5 = 5;

    public static int styleable114Index6 = 6;

    public static int styleable130Index8 = 8;

    public static int styleable130Index62 = 62;

    public static int styleable13Index2 = 2;

    public static int styleable29Index7 = 7;

    public static int styleable74Index6 = 6;

    public static int styleable114Index7 = 7;

    public static int styleable130Index9 = 9;

    public static int styleable130Index63 = 63;

    public static int styleable29Index8 = 8;

    public static int styleable74Index7 = 7;

    /**
     * styleable82 is {2130968722, 2130969803}. The same two values sit at positions 5 and 10 of
     * styleable79, so styleable82Index1 = 1 and styleable79Index10 = 10 name the same value in two
     * different arrays.
     */
    public static int styleable82Index0 = 0;

    public static int styleable114Index8 = 8;

    public static int styleable130Index10 = 10;

    public static int styleable130Index64 = 64;

    public static int styleable29Index9 = 9;

    public static int styleable74Index8 = 8;

    public static int styleable82Index1 = 1;

    public static int styleable114Index9 = 9;

    public static int styleable130Index11 = 11;

    public static int styleable130Index65 = 65;

    /**
     * styleable1 holds 29 values at positions 0 to 28. Because the field is not final, any code
     * can replace the array reference or overwrite its elements, and every holder of the reference
     * sees the change.
     */
    public static int[] styleable1 = new int[] {2130968651, 2130968659, 2130968660, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968901, 2130968919, 2130968920, 2130968952, 2130969070, 2130969077, 2130969085, 2130969086, 2130969090, 2130969103, 2130969126, 2130969247, 2130969390, 2130969470, 2130969482, 2130969483, 2130969621, 2130969625, 2130969742, 2130969756};

    /**
     * styleable2 has one entry, 16842931, the same value that opens styleable43, styleable68 and
     * styleable101.
     */
    public static int[] styleable2 = new int[] {16842931};

    public static int[] styleable3 = new int[] {16843071};

    /**
     * styleable4 has length 0. A loop over it runs zero times, and any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] styleable4 = new int[] {};

    public static int[] styleable5 = new int[] {2130968651, 2130968659, 2130968795, 2130969070, 2130969625, 2130969756};

    public static int[] styleable6 = new int[] {2130968977, 2130969109};

    public static int[] styleable7 = new int[] {16842994, 2130968715, 2130968718, 2130969235, 2130969236, 2130969386, 2130969562, 2130969578};

    /**
     * styleable8 has the same six values, in the same order, as styleable121. They are still
     * separate array objects, so writing an element of one leaves the other unchanged, and
     * comparing them with == gives false.
     */
    public static int[] styleable8 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] styleable9 = new int[] {16842960, 16843161};

    public static int[] styleable10 = new int[] {16843161, 16843849, 16843850, 16843851};

    public static int[] styleable11 = new int[] {16842964, 16843919, 16844096, 2130968952, 2130968978, 2130969225, 2130969226, 2130969611};

    public static int[] styleable12 = new int[] {2130969602, 2130969603, 2130969607, 2130969608};

    public static int[] styleable13 = new int[] {2130969222, 2130969223, 2130969224};

    /**
     * styleable14 is also empty but is a separate object from styleable4, so the two are equal
     * only through a content comparison such as Arrays.equals, not through ==.
     */
    public static int[] styleable14 = new int[] {};

    public static int[] styleable15 = new int[] {16843033, 2130969592, 2130969740, 2130969741};

    public static int[] styleable16 = new int[] {16843074, 2130969735, 2130969736, 2130969737};

    public static int[] styleable17 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static int[] styleable18 = new int[] {16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940, 2130968941, 2130968956, 2130969012, 2130969048, 2130969057, 2130969153, 2130969228, 2130969668, 2130969717};

    public static int[] styleable19 = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968618, 2130968619, 2130968620, 2130968621, 2130968638, 2130968687, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968720, 2130968721, 2130968748, 2130968759, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968833, 2130968835, 2130968846, 2130968872, 2130968916, 2130968917, 2130968918, 2130968922, 2130968928, 2130968945, 2130968946, 2130968949, 2130968950, 2130968951, 2130969085, 2130969101, 2130969231, 2130969232, 2130969233, 2130969234, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969443, 2130969444, 2130969445, 2130969469, 2130969471, 2130969487, 2130969490, 2130969491, 2130969492, 2130969537, 2130969538, 2130969539, 2130969540, 2130969588, 2130969589, 2130969634, 2130969691, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969706, 2130969707, 2130969759, 2130969760, 2130969763, 2130969764, 2130969811, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829};

    public static int[] styleable20 = new int[] {2130968652, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130969087, 2130969088, 2130969327, 2130969424, 2130969808, 2130969809};

    public static int[] styleable21 = new int[] {16843065, 2130969075, 2130969104, 2130969338, 2130969555, 2130969557, 2130969773, 2130969776, 2130969781};

    public static int[] styleable22 = new int[] {2130968661, 2130968952, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969078, 2130969335, 2130969389, 2130969436, 2130969438, 2130969439, 2130969498};

    public static int[] styleable23 = new int[] {16843072, 2130969120};

    public static int[] styleable24 = new int[] {16843039, 16843040, 16843840, 2130968661, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130969065, 2130969272, 2130969273, 2130969274, 2130969436, 2130969438, 2130969439, 2130969442, 2130969543, 2130969551};

    public static int[] styleable25 = new int[] {2130968622};

    public static int[] styleable26 = new int[] {2130969486, 2130969554};

    public static int[] styleable27 = new int[] {16843071, 16843072, 2130968735, 2130968736, 2130968737, 2130968739, 2130968740, 2130968741, 2130968863, 2130968864, 2130968866, 2130968867, 2130968869};

    public static int[] styleable28 = new int[] {16843016, 2130968745, 2130968746, 2130968747};

    /**
     * styleable29 has 42 entries at positions 0 to 41. Seven values below 2130968751 fill
     * positions 0 to 6, so 2130968751 is at position 7, and 2130969718 is last at position 41.
     */
    public static int[] styleable29 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968751, 2130968752, 2130968756, 2130968757, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968775, 2130968776, 2130968777, 2130968779, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968966, 2130969076, 2130969091, 2130969095, 2130969504, 2130969543, 2130969551, 2130969559, 2130969708, 2130969718};

    public static int[] styleable30 = new int[] {2130968750, 2130968771, 2130968772, 2130968773, 2130969541, 2130969579, 2130969580};

    public static int[] styleable31 = new int[] {2130969105, 2130969107, 2130969108};

    public static int[] styleable32 = new int[] {2130968784, 2130968787};

    public static int[] styleable33 = new int[] {2130968785, 2130969310, 2130969542};

    public static int[] styleable34 = new int[] {2130968799, 2130968800, 2130968801, 2130968870, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968994, 2130969059, 2130969330, 2130969527, 2130969529, 2130969612, 2130969742, 2130969744, 2130969745, 2130969752, 2130969755, 2130969758};

    public static int[] styleable35 = new int[] {2130969166, 2130969167};

    public static int[] styleable36 = new int[] {16843173, 16843551, 16844359, 2130968623, 2130969149};

    public static int[] styleable37 = new int[] {16843015, 2130968712, 2130968722, 2130968723};

    public static int[] styleable38 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968672, 2130968673, 2130968674, 2130968744, 2130968853, 2130968932, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969380, 2130969381, 2130969451, 2130969458, 2130969785, 2130969787, 2130969812};

    public static int[] styleable39 = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968672, 2130968673, 2130968674, 2130968744, 2130968850, 2130968853, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969160, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969221};

    public static int[] styleable40 = new int[] {2130968855, 2130969464};

    public static int[] styleable41 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968672, 2130968673, 2130968674, 2130968744, 2130968853, 2130968915, 2130968932, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969380, 2130969381, 2130969451, 2130969458, 2130969785, 2130969787};

    public static int[] styleable42 = new int[] {2130969148, 2130969610};

    public static int[] styleable43 = new int[] {16842931, 2130969163, 2130969164, 2130969165, 2130969210, 2130969219, 2130969220};

    public static int[] styleable44 = new int[] {2130968637, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968902, 2130968903};

    public static int[] styleable45 = new int[] {2130968634, 2130968635, 2130968669, 2130968807, 2130968937, 2130969064, 2130969587, 2130969720};

    public static int[] styleable46 = new int[] {2130968952};

    public static int[] styleable47 = new int[] {2130968798, 2130968952, 2130968988, 2130969076, 2130969559, 2130969572};

    public static int[] styleable48 = new int[] {2130968675, 2130968676};

    public static int[] styleable49 = new int[] {16842766, 2130968661, 2130968662, 2130968686, 2130968952, 2130968966, 2130969002, 2130969003, 2130969076, 2130969089, 2130969329, 2130969478, 2130969504, 2130969543, 2130969551, 2130969559, 2130969802};

    /**
     * styleable50 repeats only the first value of styleable48, so the two arrays have different
     * lengths (1 and 2) even though they share position 0.
     */
    public static int[] styleable50 = new int[] {2130968675};

    public static int[] styleable51 = new int[] {2130969137, 2130969229};

    public static int[] styleable52 = new int[] {2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055};

    public static int[] styleable53 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969047, 2130969056, 2130969057, 2130969058, 2130969792};

    public static int[] styleable54 = new int[] {16843017, 16843264, 2130969060};

    public static int[] styleable55 = new int[] {16842755, 16842960, 16842961};

    public static int[] styleable56 = new int[] {16842755, 16842961};

    public static int[] styleable57 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static int[] styleable58 = new int[] {16843173, 16844052};

    public static int[] styleable59 = new int[] {2130968625, 2130968705, 2130968871, 2130968892, 2130969433, 2130969505, 2130969511, 2130969521, 2130969814};

    public static int[] styleable60 = new int[] {2130969272, 2130969273, 2130969274, 2130969436, 2130969438, 2130969439, 2130969442};

    public static int[] styleable61 = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969063, 2130969380, 2130969382, 2130969785, 2130969787};

    public static int[] styleable62 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969063, 2130969380, 2130969382, 2130969785, 2130969787, 2130969816, 2130969817, 2130969818, 2130969819};

    public static int[] styleable63 = new int[] {2130968894, 2130968932, 2130969063, 2130969146, 2130969382, 2130969451, 2130969453, 2130969454, 2130969455, 2130969456, 2130969581, 2130969785};

    public static int[] styleable64 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968894, 2130969063, 2130969380, 2130969382, 2130969785, 2130969787, 2130969815, 2130969816, 2130969817, 2130969818};

    public static int[] styleable65 = new int[] {2130969063, 2130969382, 2130969383, 2130969384, 2130969426, 2130969428, 2130969429, 2130969789, 2130969790, 2130969791};

    public static int[] styleable66 = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968672, 2130968673, 2130968674, 2130968744, 2130968853, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969328, 2130969332, 2130969337, 2130969341};

    public static int[] styleable67 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968920, 2130968926, 2130969333, 2130969558};

    public static int[] styleable68 = new int[] {16842931, 16842996, 16842997, 16843137};

    public static int[] styleable69 = new int[] {2130969102, 2130969106};

    public static int[] styleable70 = new int[] {16843436, 16843437};

    public static int[] styleable71 = new int[] {2130968654, 2130968655, 2130968656, 2130968657};

    public static int[] styleable72 = new int[] {2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287};

    public static int[] styleable73 = new int[] {16843296, 16843916, 2130969574, 2130969575, 2130969576, 2130969577};

    /**
     * styleable74 has 22 entries at positions 0 to 21. Adding or removing an entry here shifts the
     * positions of every later value, and the styleable74IndexK fields would then need the same
     * shift.
     */
    public static int[] styleable74 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968880, 2130968952, 2130969090, 2130969092, 2130969093, 2130969094, 2130969096, 2130969097, 2130969504, 2130969543, 2130969551, 2130969613, 2130969614, 2130969757};

    public static int[] styleable75 = new int[] {2130968749, 2130969541, 2130969580};

    public static int[] styleable76 = new int[] {16843277, 2130968905, 2130968906, 2130968907, 2130968908, 2130969395, 2130969489, 2130969835, 2130969836, 2130969837};

    public static int[] styleable77 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969118, 2130969130, 2130969131, 2130969138, 2130969139, 2130969143};

    public static int[] styleable78 = new int[] {16843237, 2130968738, 2130968751, 2130968753, 2130968754, 2130968755, 2130968756, 2130969504, 2130969543, 2130969551, 2130969604, 2130969613, 2130969614};

    public static int[] styleable79 = new int[] {16843015, 2130968712, 2130968714, 2130968716, 2130968717, 2130968722, 2130968743, 2130968758, 2130968968, 2130968974, 2130969803};

    public static int[] styleable80 = new int[] {2130969605, 2130969606};

    public static int[] styleable81 = new int[] {2130968921, 2130968923, 2130968924, 2130968927, 2130969154};

    /**
     * styleable82 holds two values that styleable79 also holds, at different positions; see
     * styleable82Index0.
     */
    public static int[] styleable82 = new int[] {2130968722, 2130969803};

    public static int[] styleable83 = new int[] {2130969543, 2130969551};

    public static int[] styleable84 = new int[] {2130969723, 2130969724, 2130969725, 2130969777, 2130969778, 2130969779};

    /**
     * styleable85 differs from styleable86 only in its first entry, 16843958 against 16842804.
     */
    public static int[] styleable85 = new int[] {16843958, 16844159, 2130969228};

    public static int[] styleable86 = new int[] {16842804, 16844159, 2130969228};

    public static int[] styleable87 = new int[] {2130968786, 2130969147};

    public static int[] styleable88 = new int[] {2130969248, 2130969250, 2130969389, 2130969622, 2130969743};

    public static int[] styleable89 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int[] styleable90 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968624, 2130968856, 2130969096, 2130969097, 2130969425, 2130969556, 2130969766};

    public static int[] styleable91 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969476, 2130969615};

    public static int[] styleable92 = new int[] {2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347};

    public static int[] styleable93 = new int[] {2130968627, 2130968932, 2130969379, 2130969381, 2130969451, 2130969785};

    public static int[] styleable94 = new int[] {2130969427, 2130969430};

    public static int[] styleable95 = new int[] {2130968632, 2130968893, 2130969160, 2130969348, 2130969380, 2130969560};

    public static int[] styleable96 = new int[] {2130968909, 2130969161};

    public static int[] styleable97 = new int[] {2130969665, 2130969666, 2130969667};

    public static int[] styleable98 = new int[] {16843093, 16843097, 16843173, 2130969271, 2130969543};

    public static int[] styleable99 = new int[] {2130968661, 2130968952, 2130969116, 2130969117, 2130969122, 2130969123, 2130969127, 2130969128, 2130969129, 2130969141, 2130969142, 2130969143, 2130969152, 2130969334};

    public static int[] styleable100 = new int[] {2130969069, 2130969125, 2130969336, 2130969436, 2130969442};

    public static int[] styleable101 = new int[] {16842931, 16842964, 16842973, 16843039, 2130968689, 2130968923, 2130968924, 2130968943, 2130968952, 2130969069, 2130969117, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969140, 2130969143, 2130969144, 2130969334, 2130969543, 2130969551, 2130969616, 2130969617, 2130969618, 2130969619, 2130969767};

    public static int[] styleable102 = new int[] {2130968783, 2130969664};

    public static int[] styleable103 = new int[] {2130968929, 2130968930, 2130968931, 2130969227, 2130969324, 2130969331, 2130969385, 2130969393, 2130969431, 2130969768, 2130969769, 2130969770};

    public static int[] styleable104 = new int[] {16843126, 16843465, 2130969432};

    public static int[] styleable105 = new int[] {2130969601};

    public static int[] styleable106 = new int[] {16842972, 16843551, 2130969199, 2130969380, 2130969812};

    public static int[] styleable107 = new int[] {2130969310};

    public static int[] styleable108 = new int[] {2130969339, 2130969807};

    public static int[] styleable109 = new int[] {2130969435, 2130969441};

    public static int[] styleable110 = new int[] {16842948, 16842987, 16842993, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969162, 2130969503, 2130969586, 2130969593};

    public static int[] styleable111 = new int[] {2130969110};

    public static int[] styleable112 = new int[] {2130968682};

    public static int[] styleable113 = new int[] {16842970, 16843039, 16843296, 16843364, 2130968788, 2130968849, 2130968910, 2130969066, 2130969098, 2130969159, 2130969484, 2130969485, 2130969535, 2130969536, 2130969620, 2130969629, 2130969813};

    public static int[] styleable114 = new int[] {2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885};

    public static int[] styleable115 = new int[] {2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130969543, 2130969551, 2130969613, 2130969614};

    public static int[] styleable116 = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969067, 2130969068, 2130969150, 2130969151, 2130969721, 2130969722, 2130969726, 2130969727, 2130969728, 2130969732, 2130969733, 2130969734, 2130969738, 2130969773, 2130969774, 2130969775, 2130969780};

    public static int[] styleable117 = new int[] {2130969583, 2130969584, 2130969585};

    /**
     * styleable118 has ten entries, 2130969543 and 2130969551 at positions 8 and 9 being the last
     * two.
     */
    public static int[] styleable118 = new int[] {16843039, 2130968610, 2130968628, 2130968658, 2130968661, 2130968662, 2130968952, 2130969325, 2130969543, 2130969551};

    public static int[] styleable119 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969470};

    public static int[] styleable120 = new int[] {16842960, 2130968854};

    /**
     * styleable121 repeats the contents of styleable8 in its own array object.
     */
    public static int[] styleable121 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] styleable122 = new int[] {16843161};

    public static int[] styleable123 = new int[] {2130968911};

    public static int[] styleable124 = new int[] {16843044, 16843045, 16843074, 2130969561, 2130969591, 2130969632, 2130969633, 2130969635, 2130969729, 2130969730, 2130969731, 2130969772, 2130969782, 2130969783};

    public static int[] styleable125 = new int[] {2130969803};

    public static int[] styleable126 = new int[] {16842754, 16842994, 16843087};

    public static int[] styleable127 = new int[] {2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969659, 2130969661, 2130969662, 2130969663};

    public static int[] styleable128 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969048, 2130969057, 2130969668, 2130969717};

    public static int[] styleable129 = new int[] {2130969712};

    /**
     * styleable130 is the largest array with index fields in this class, at 67 entries. Its
     * positions 0 to 66 are what the styleable130IndexK fields refer to, so any insertion here
     * changes what those fields read.
     */
    public static int[] styleable130 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968979, 2130969071, 2130969072, 2130969073, 2130969074, 2130969081, 2130969082, 2130969083, 2130969084, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969461, 2130969462, 2130969463, 2130969473, 2130969474, 2130969475, 2130969543, 2130969551, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969626, 2130969627, 2130969628};

    public static int[] styleable131 = new int[] {16842804, 2130968964, 2130968965};

    public static int[] styleable132 = new int[] {16842927, 16843072, 2130968713, 2130968796, 2130968797, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130969247, 2130969249, 2130969326, 2130969334, 2130969387, 2130969388, 2130969470, 2130969621, 2130969623, 2130969624, 2130969742, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969753, 2130969754};

    public static int[] styleable133 = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661};

    public static int[] styleable134 = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};

    public static int[] styleable135 = new int[] {16842960, 2130968644, 2130968851, 2130968852, 2130968947, 2130969161, 2130969377, 2130969451, 2130969594, 2130969784, 2130969786};

    public static int[] styleable136 = new int[] {2130968854, 2130969494, 2130969495, 2130969496, 2130969497};

    public static int[] styleable137 = new int[] {16842752, 16842970, 2130969437, 2130969440, 2130969719};

    public static int[] styleable138 = new int[] {16842964, 2130968661, 2130968662};

    /**
     * styleable139 has one entry, 16842948, the same value that opens styleable38, styleable39,
     * styleable41 and styleable66.
     */
    public static int[] styleable139 = new int[] {16842948};

    /**
     * styleable140 holds three entries at positions 0 to 2. Its first value, 16842960, also
     * appears at position 1 of styleable38 and at position 0 of styleable120 and styleable135.
     */
    public static int[] styleable140 = new int[] {16842960, 16842994, 16842995};
}
