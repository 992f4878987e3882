/*
 * Declares fixed tables of attribute resource ids, where each array lists the attributes one
 * styled view or style reads, so an id's position in its array is the index under which code
 * reading that array finds its value. The arrays with spelled-out names hold raw numbers in
 * ascending order, while the last three refer to R.attr constants that the build fills in. An id
 * may appear in several arrays at different positions. Nothing here runs code; the fields are set
 * once when the class loads.
 */
package app.res;

import com.dorrano.superledger.R;

/**
 * Abstract and made only of static fields, so it is used through the class name and is never
 * instantiated itself.
 */
public abstract class Styleable
{
    /**
     * Kept in ascending order; inserting an id anywhere but the end shifts the index of every
     * later entry, and a reader using fixed positions would then fetch the wrong attribute.
     */
    public static final int[] attrIdsOne = {2130968652, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130969077, 2130969078, 2130969313, 2130969369, 2130969726, 2130969727};
    public static final int[] attrIdsTwo = {16843065, 2130969066, 2130969118, 2130969326, 2130969490, 2130969492, 2130969703, 2130969706, 2130969708};
    public static final int[] attrIdsThree = {16843039, 16843040, 16843840, 2130968660, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130969055, 2130969270, 2130969271, 2130969272, 2130969383, 2130969385, 2130969386, 2130969389, 2130969483, 2130969486};
    /**
     * The same id 2130969483 sits at index 37 here, index 20 in attrIdsThree and index 0 in
     * attrIdsTwentyOne, so an index only means something together with its own array.
     */
    public static final int[] attrIdsFour = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968761, 2130968762, 2130968763, 2130968765, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968966, 2130969067, 2130969081, 2130969086, 2130969462, 2130969483, 2130969486, 2130969494, 2130969642, 2130969653};
    public static final int[] attrIdsFive = {2130968737, 2130968757, 2130968758, 2130968759, 2130969481, 2130969503, 2130969505};
    public static final int[] attrIdsSix = {2130969119, 2130969121, 2130969122};
    public static final int[] attrIdsSeven = {2130968770, 2130968773};
    public static final int[] attrIdsEight = {2130968771, 2130969301, 2130969482};
    public static final int[] attrIdsNine = {2130968678, 2130968679};
    public static final int[] attrIdsTen = {16842766, 2130968660, 2130968661, 2130968689, 2130968950, 2130968966, 2130968999, 2130969000, 2130969067, 2130969079, 2130969316, 2130969435, 2130969462, 2130969483, 2130969486, 2130969494, 2130969721};
    /**
     * Its single id is at index 0, and that id is also index 0 of attrIdsNine, where a second id
     * follows at index 1.
     */
    public static final int[] attrIdsEleven = {2130968678};
    public static final int[] attrIdsTwelve = {2130969153, 2130969247};
    public static final int[] attrIdsThirteen = {16843017, 16843264, 2130969051};
    public static final int[] attrIdsFourteen = {16843296, 2130969500, 2130969501};
    public static final int[] attrIdsFifteen = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968864, 2130968950, 2130969080, 2130969082, 2130969083, 2130969084, 2130969087, 2130969088, 2130969462, 2130969483, 2130969486, 2130969538, 2130969539};
    public static final int[] attrIdsSixteen = {2130968736, 2130969481, 2130969505};
    public static final int[] attrIdsSeventeen = {16843277, 2130968889, 2130968890, 2130968891, 2130968892, 2130969368, 2130969444, 2130969749, 2130969750, 2130969751};
    public static final int[] attrIdsEighteen = {16843191, 16843192, 16843193, 16843194, 2130969133, 2130969146, 2130969147, 2130969154, 2130969155, 2130969159};
    public static final int[] attrIdsNineteen = {2130968719, 2130968729, 2130969722};
    /**
     * This array drops the middle id of attrIdsNineteen, so 2130969722 moves from index 2 there to
     * index 1 here. Indexes from one array cannot be reused with another.
     * 2130968719 (0x7f04008f) is buttonTint and 2130969722 (0x7f04047a) useMaterialThemeColors;
     * this build's aapt gives attrs type 0x01, so the array names them instead of the numbers.
     */
    public static final int[] attrIdsTwenty = {R.attr.buttonTint, R.attr.useMaterialThemeColors};
    public static final int[] attrIdsTwentyOne = {2130969483, 2130969486};
    public static final int[] attrIdsTwentyTwo = {16843958, 16844159, 2130969246};
    public static final int[] attrIdsTwentyThree = {16842804, 16844159, 2130969246};
    public static final int[] attrIdsTwentyFour = {2130969266, 2130969268, 2130969360, 2130969548, 2130969677};
    public static final int[] attrIdsTwentyFive = {2130969301};
    public static final int[] attrIdsTwentySix = {2130968685};
    public static final int[] attrIdsTwentySeven = {2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869};
    public static final int[] attrIdsTwentyEight = {16843039, 2130968610, 2130968632, 2130968657, 2130968660, 2130968661, 2130968950, 2130969311};
    public static final int[] attrIdsTwentyNine = {16842754, 16842994, 16843087};
    /**
     * 2130969590 and 2130969592 are absent, so from 2130969591 on an entry's index is no longer
     * its id minus 2130969568: 2130969591 sits at index 22, not 23.
     */
    public static final int[] attrIdsThirty = {2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969591, 2130969593, 2130969594, 2130969595};
    public static final int[] attrIdsThirtyOne = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969039, 2130969048, 2130969601, 2130969651};
    public static final int[] attrIdsThirtyTwo = {2130969646};
    /**
     * Runs of consecutive ids keep value and position in step, for example 2130968696 to
     * 2130968706 at indexes 7 to 17; at each gap, such as 2130968706 followed by 2130968870, that
     * step changes.
     */
    public static final int[] attrIdsThirtyThree = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968978, 2130969062, 2130969063, 2130969064, 2130969065, 2130969071, 2130969072, 2130969073, 2130969074, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969411, 2130969412, 2130969413, 2130969431, 2130969432, 2130969433, 2130969483, 2130969486, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969552, 2130969553, 2130969554};
    public static final int[] attrIdsThirtyFour = {16842804, 2130968964, 2130968965};
    /**
     * The two arrays below name their attributes (res/values/attrs.xml) in the order their views
     * index them, so they need not be in numeric order. ActiveTextView: 0 duration, 1 stroke,
     * 2 text, 3 color, 4 text size.
     */
    public static final int[] ACTIVE_TEXT_VIEW = {R.attr.duration, R.attr.stroke, R.attr.text, R.attr.color, R.attr.textSize};
    /**
     * AvatarView: 0 background colour, 1 name text colour (read and discarded).
     */
    public static final int[] AVATAR_VIEW = {R.attr.backgroundColor, R.attr.nameTextColor};
}
