/*
 * Declares only int constants, drawableRes0 through drawableRes274, plus an empty public
 * constructor; nothing here computes, checks or looks up a value. Other code reads the fields
 * statically, as LayoutIds.drawableResN. Because each low half repeats the number in the field's
 * name, any value can be checked by hand against its name, and a mistyped entry shows up as a
 * mismatch. The fields sit in runs of consecutive numbers, declared in a different order from
 * their numeric order, with single entries between some runs.
 */
package me.pelrenia.android;

/**
 * In every value the high half is 0x7f03 and the low half is the number in the field's name. For
 * example, drawableRes26 is 0x7f03001a because 0x1a is 26. These are compile-time constants, so
 * javac copies the values into each class that uses them. A changed value takes effect there only
 * after recompiling. The fields can also serve as switch case labels.
 */
public final class LayoutIds
{

    /**
     * Declaration order does not follow value order. Java gives static final constants no ordering
     * meaning, so sorting or moving these lines changes no value.
     */
    public static final int drawableRes26 = 0x7f03001a;
    /**
     * Each line in a run adds one to the low half of the line above: drawableRes26 is 0x7f03001a,
     * so drawableRes27 is 0x7f03001b.
     */
    public static final int drawableRes27 = 0x7f03001b;
    public static final int drawableRes28 = 0x7f03001c;
    /**
     * The low half 0x1d is 1 × 16 + 13 = 29, the number in the name; the hex digits must be
     * converted, not read as decimal.
     */
    public static final int drawableRes29 = 0x7f03001d;
    public static final int drawableRes30 = 0x7f03001e;
    public static final int drawableRes31 = 0x7f03001f;
    public static final int drawableRes32 = 0x7f030020;
    public static final int drawableRes33 = 0x7f030021;
    public static final int drawableRes34 = 0x7f030022;
    public static final int drawableRes35 = 0x7f030023;
    public static final int drawableRes36 = 0x7f030024;
    public static final int drawableRes37 = 0x7f030025;
    public static final int drawableRes38 = 0x7f030026;
    /**
     * To add a field, write its number in hex as the low half: 39 is 2 × 16 + 7 = 0x27, so
     * drawableRes39 is 0x7f030027.
     */
    public static final int drawableRes39 = 0x7f030027;
    public static final int drawableRes40 = 0x7f030028;
    public static final int drawableRes41 = 0x7f030029;
    public static final int drawableRes42 = 0x7f03002a;
    public static final int drawableRes43 = 0x7f03002b;
    public static final int drawableRes44 = 0x7f03002c;
    public static final int drawableRes45 = 0x7f03002d;
    public static final int drawableRes46 = 0x7f03002e;
    public static final int drawableRes47 = 0x7f03002f;
    public static final int drawableRes48 = 0x7f030030;
    public static final int drawableRes49 = 0x7f030031;
    public static final int drawableRes50 = 0x7f030032;
    /**
     * drawableRes51 has low half 0x33 = 3 × 16 + 3 and ends the first run, 26 through 51, which is
     * 51 − 26 + 1 = 26 entries.
     */
    public static final int drawableRes51 = 0x7f030033;
    /**
     * Entries 0 to 4 stand alone, each between two runs.
     */
    public static final int drawableRes0 = 0x7f030000;
    /**
     * From here on, runs of 26 come in pairs with the higher run first: 78 to 103 before 52 to 77.
     */
    public static final int drawableRes78 = 0x7f03004e;
    /**
     * drawableRes79 is 0x4f = 4 × 16 + 15; the next line, 80, carries into 0x50, and the one-step
     * increment holds across that carry.
     */
    public static final int drawableRes79 = 0x7f03004f;
    public static final int drawableRes80 = 0x7f030050;
    public static final int drawableRes81 = 0x7f030051;
    public static final int drawableRes82 = 0x7f030052;
    public static final int drawableRes83 = 0x7f030053;
    public static final int drawableRes84 = 0x7f030054;
    public static final int drawableRes85 = 0x7f030055;
    public static final int drawableRes86 = 0x7f030056;
    public static final int drawableRes87 = 0x7f030057;
    public static final int drawableRes88 = 0x7f030058;
    public static final int drawableRes89 = 0x7f030059;
    /**
     * 0x5a is 5 × 16 + 10 = 90, matching drawableRes90.
     */
    public static final int drawableRes90 = 0x7f03005a;
    public static final int drawableRes91 = 0x7f03005b;
    public static final int drawableRes92 = 0x7f03005c;
    public static final int drawableRes93 = 0x7f03005d;
    public static final int drawableRes94 = 0x7f03005e;
    public static final int drawableRes95 = 0x7f03005f;
    public static final int drawableRes96 = 0x7f030060;
    public static final int drawableRes97 = 0x7f030061;
    public static final int drawableRes98 = 0x7f030062;
    public static final int drawableRes99 = 0x7f030063;
    public static final int drawableRes100 = 0x7f030064;
    public static final int drawableRes101 = 0x7f030065;
    public static final int drawableRes102 = 0x7f030066;
    /**
     * drawableRes103, 0x67 = 6 × 16 + 7, ends this run; 103 − 78 + 1 = 26 entries, the same length
     * as the run 26 to 51.
     */
    public static final int drawableRes103 = 0x7f030067;
    /**
     * Numbering drops back to 52 here: 0x34 is one above drawableRes51's 0x33, so the two runs
     * declared apart still meet with no gap.
     */
    public static final int drawableRes52 = 0x7f030034;
    public static final int drawableRes53 = 0x7f030035;
    public static final int drawableRes54 = 0x7f030036;
    public static final int drawableRes55 = 0x7f030037;
    public static final int drawableRes56 = 0x7f030038;
    public static final int drawableRes57 = 0x7f030039;
    public static final int drawableRes58 = 0x7f03003a;
    public static final int drawableRes59 = 0x7f03003b;
    public static final int drawableRes60 = 0x7f03003c;
    public static final int drawableRes61 = 0x7f03003d;
    public static final int drawableRes62 = 0x7f03003e;
    public static final int drawableRes63 = 0x7f03003f;
    public static final int drawableRes64 = 0x7f030040;
    public static final int drawableRes65 = 0x7f030041;
    public static final int drawableRes66 = 0x7f030042;
    public static final int drawableRes67 = 0x7f030043;
    public static final int drawableRes68 = 0x7f030044;
    public static final int drawableRes69 = 0x7f030045;
    public static final int drawableRes70 = 0x7f030046;
    public static final int drawableRes71 = 0x7f030047;
    public static final int drawableRes72 = 0x7f030048;
    public static final int drawableRes73 = 0x7f030049;
    public static final int drawableRes74 = 0x7f03004a;
    public static final int drawableRes75 = 0x7f03004b;
    public static final int drawableRes76 = 0x7f03004c;
    /**
     * drawableRes77 is 0x4d, one below drawableRes78's 0x4e, so this run ends exactly where the
     * run declared above it begins.
     */
    public static final int drawableRes77 = 0x7f03004d;
    /**
     * In decimal this is 2,130,903,041, one above drawableRes0's 2,130,903,040; printed or logged
     * ints show this decimal form, not the hex.
     */
    public static final int drawableRes1 = 0x7f030001;
    /**
     * Run 130 to 155 is declared before run 104 to 129.
     */
    public static final int drawableRes130 = 0x7f030082;
    /**
     * 0x83 sets the top bit of the low byte only; the whole int stays positive because its top
     * byte, 0x7f, is below 0x80.
     */
    public static final int drawableRes131 = 0x7f030083;
    public static final int drawableRes132 = 0x7f030084;
    public static final int drawableRes133 = 0x7f030085;
    public static final int drawableRes134 = 0x7f030086;
    public static final int drawableRes135 = 0x7f030087;
    public static final int drawableRes136 = 0x7f030088;
    public static final int drawableRes137 = 0x7f030089;
    public static final int drawableRes138 = 0x7f03008a;
    public static final int drawableRes139 = 0x7f03008b;
    public static final int drawableRes140 = 0x7f03008c;
    public static final int drawableRes141 = 0x7f03008d;
    public static final int drawableRes142 = 0x7f03008e;
    public static final int drawableRes143 = 0x7f03008f;
    public static final int drawableRes144 = 0x7f030090;
    public static final int drawableRes145 = 0x7f030091;
    public static final int drawableRes146 = 0x7f030092;
    public static final int drawableRes147 = 0x7f030093;
    public static final int drawableRes148 = 0x7f030094;
    public static final int drawableRes149 = 0x7f030095;
    public static final int drawableRes150 = 0x7f030096;
    public static final int drawableRes151 = 0x7f030097;
    public static final int drawableRes152 = 0x7f030098;
    public static final int drawableRes153 = 0x7f030099;
    public static final int drawableRes154 = 0x7f03009a;
    /**
     * drawableRes155 is 0x9b = 9 × 16 + 11, ending the run that starts at 130; 155 − 130 + 1 = 26.
     */
    public static final int drawableRes155 = 0x7f03009b;
    /**
     * Back to 104, 0x68, one above drawableRes103's 0x67 from the pair declared earlier.
     */
    public static final int drawableRes104 = 0x7f030068;
    public static final int drawableRes105 = 0x7f030069;
    public static final int drawableRes106 = 0x7f03006a;
    public static final int drawableRes107 = 0x7f03006b;
    public static final int drawableRes108 = 0x7f03006c;
    public static final int drawableRes109 = 0x7f03006d;
    public static final int drawableRes110 = 0x7f03006e;
    public static final int drawableRes111 = 0x7f03006f;
    public static final int drawableRes112 = 0x7f030070;
    public static final int drawableRes113 = 0x7f030071;
    public static final int drawableRes114 = 0x7f030072;
    public static final int drawableRes115 = 0x7f030073;
    public static final int drawableRes116 = 0x7f030074;
    public static final int drawableRes117 = 0x7f030075;
    public static final int drawableRes118 = 0x7f030076;
    public static final int drawableRes119 = 0x7f030077;
    public static final int drawableRes120 = 0x7f030078;
    public static final int drawableRes121 = 0x7f030079;
    public static final int drawableRes122 = 0x7f03007a;
    public static final int drawableRes123 = 0x7f03007b;
    public static final int drawableRes124 = 0x7f03007c;
    public static final int drawableRes125 = 0x7f03007d;
    public static final int drawableRes126 = 0x7f03007e;
    public static final int drawableRes127 = 0x7f03007f;
    public static final int drawableRes128 = 0x7f030080;
    /**
     * drawableRes129, 0x81, is one below drawableRes130's 0x82, so this run ends where the run
     * declared above it begins.
     */
    public static final int drawableRes129 = 0x7f030081;
    /**
     * drawableRes2 is 0x7f030002, decimal 2,130,903,042.
     */
    public static final int drawableRes2 = 0x7f030002;
    /**
     * Run 182 to 207 is declared before run 156 to 181.
     */
    public static final int drawableRes182 = 0x7f0300b6;
    /**
     * 0xb7 = 11 × 16 + 7 = 183; both runs in this pair are 26 long, like those in the two pairs
     * above.
     */
    public static final int drawableRes183 = 0x7f0300b7;
    public static final int drawableRes184 = 0x7f0300b8;
    public static final int drawableRes185 = 0x7f0300b9;
    public static final int drawableRes186 = 0x7f0300ba;
    public static final int drawableRes187 = 0x7f0300bb;
    public static final int drawableRes188 = 0x7f0300bc;
    public static final int drawableRes189 = 0x7f0300bd;
    public static final int drawableRes190 = 0x7f0300be;
    public static final int drawableRes191 = 0x7f0300bf;
    public static final int drawableRes192 = 0x7f0300c0;
    public static final int drawableRes193 = 0x7f0300c1;
    public static final int drawableRes194 = 0x7f0300c2;
    public static final int drawableRes195 = 0x7f0300c3;
    public static final int drawableRes196 = 0x7f0300c4;
    public static final int drawableRes197 = 0x7f0300c5;
    public static final int drawableRes198 = 0x7f0300c6;
    public static final int drawableRes199 = 0x7f0300c7;
    public static final int drawableRes200 = 0x7f0300c8;
    public static final int drawableRes201 = 0x7f0300c9;
    public static final int drawableRes202 = 0x7f0300ca;
    public static final int drawableRes203 = 0x7f0300cb;
    public static final int drawableRes204 = 0x7f0300cc;
    public static final int drawableRes205 = 0x7f0300cd;
    public static final int drawableRes206 = 0x7f0300ce;
    /**
     * drawableRes207, 0xcf = 12 × 16 + 15, ends this run; the next number up, 208, opens the lower
     * run of the following pair.
     */
    public static final int drawableRes207 = 0x7f0300cf;
    /**
     * 156 is 0x9c, one above drawableRes155's 0x9b from the previous pair.
     */
    public static final int drawableRes156 = 0x7f03009c;
    public static final int drawableRes157 = 0x7f03009d;
    public static final int drawableRes158 = 0x7f03009e;
    public static final int drawableRes159 = 0x7f03009f;
    public static final int drawableRes160 = 0x7f0300a0;
    public static final int drawableRes161 = 0x7f0300a1;
    public static final int drawableRes162 = 0x7f0300a2;
    public static final int drawableRes163 = 0x7f0300a3;
    public static final int drawableRes164 = 0x7f0300a4;
    public static final int drawableRes165 = 0x7f0300a5;
    public static final int drawableRes166 = 0x7f0300a6;
    public static final int drawableRes167 = 0x7f0300a7;
    public static final int drawableRes168 = 0x7f0300a8;
    public static final int drawableRes169 = 0x7f0300a9;
    public static final int drawableRes170 = 0x7f0300aa;
    public static final int drawableRes171 = 0x7f0300ab;
    public static final int drawableRes172 = 0x7f0300ac;
    public static final int drawableRes173 = 0x7f0300ad;
    public static final int drawableRes174 = 0x7f0300ae;
    public static final int drawableRes175 = 0x7f0300af;
    public static final int drawableRes176 = 0x7f0300b0;
    public static final int drawableRes177 = 0x7f0300b1;
    public static final int drawableRes178 = 0x7f0300b2;
    public static final int drawableRes179 = 0x7f0300b3;
    public static final int drawableRes180 = 0x7f0300b4;
    /**
     * 0xb5 = 181 sits one below 0xb6 = 182, where the run declared above begins.
     */
    public static final int drawableRes181 = 0x7f0300b5;
    /**
     * drawableRes3 is 0x7f030003, decimal 2,130,903,043.
     */
    public static final int drawableRes3 = 0x7f030003;
    /**
     * Run 234 to 259 is declared before run 208 to 233.
     */
    public static final int drawableRes234 = 0x7f0300ea;
    /**
     * 0xeb = 14 × 16 + 11 = 235.
     */
    public static final int drawableRes235 = 0x7f0300eb;
    public static final int drawableRes236 = 0x7f0300ec;
    public static final int drawableRes237 = 0x7f0300ed;
    public static final int drawableRes238 = 0x7f0300ee;
    public static final int drawableRes239 = 0x7f0300ef;
    public static final int drawableRes240 = 0x7f0300f0;
    public static final int drawableRes241 = 0x7f0300f1;
    public static final int drawableRes242 = 0x7f0300f2;
    public static final int drawableRes243 = 0x7f0300f3;
    public static final int drawableRes244 = 0x7f0300f4;
    public static final int drawableRes245 = 0x7f0300f5;
    public static final int drawableRes246 = 0x7f0300f6;
    public static final int drawableRes247 = 0x7f0300f7;
    public static final int drawableRes248 = 0x7f0300f8;
    public static final int drawableRes249 = 0x7f0300f9;
    public static final int drawableRes250 = 0x7f0300fa;
    public static final int drawableRes251 = 0x7f0300fb;
    public static final int drawableRes252 = 0x7f0300fc;
    public static final int drawableRes253 = 0x7f0300fd;
    public static final int drawableRes254 = 0x7f0300fe;
    /**
     * drawableRes255, 0xff, is the largest low half that fits in one byte; the next line needs a
     * third hex digit.
     */
    public static final int drawableRes255 = 0x7f0300ff;
    /**
     * drawableRes256 is 0x7f030100: the carry from 0xff goes into the upper byte of the low half
     * and leaves the 0x7f03 high half alone, which the pattern keeps only for numbers below 65536.
     */
    public static final int drawableRes256 = 0x7f030100;
    public static final int drawableRes257 = 0x7f030101;
    public static final int drawableRes258 = 0x7f030102;
    /**
     * drawableRes259, 0x103 = 256 + 3, ends this run; 259 − 234 + 1 = 26.
     */
    public static final int drawableRes259 = 0x7f030103;
    /**
     * 208 is 0xd0 = 13 × 16, one above drawableRes207's 0xcf.
     */
    public static final int drawableRes208 = 0x7f0300d0;
    public static final int drawableRes209 = 0x7f0300d1;
    public static final int drawableRes210 = 0x7f0300d2;
    public static final int drawableRes211 = 0x7f0300d3;
    public static final int drawableRes212 = 0x7f0300d4;
    public static final int drawableRes213 = 0x7f0300d5;
    public static final int drawableRes214 = 0x7f0300d6;
    public static final int drawableRes215 = 0x7f0300d7;
    public static final int drawableRes216 = 0x7f0300d8;
    public static final int drawableRes217 = 0x7f0300d9;
    public static final int drawableRes218 = 0x7f0300da;
    public static final int drawableRes219 = 0x7f0300db;
    public static final int drawableRes220 = 0x7f0300dc;
    public static final int drawableRes221 = 0x7f0300dd;
    public static final int drawableRes222 = 0x7f0300de;
    public static final int drawableRes223 = 0x7f0300df;
    public static final int drawableRes224 = 0x7f0300e0;
    public static final int drawableRes225 = 0x7f0300e1;
    public static final int drawableRes226 = 0x7f0300e2;
    public static final int drawableRes227 = 0x7f0300e3;
    public static final int drawableRes228 = 0x7f0300e4;
    public static final int drawableRes229 = 0x7f0300e5;
    public static final int drawableRes230 = 0x7f0300e6;
    public static final int drawableRes231 = 0x7f0300e7;
    public static final int drawableRes232 = 0x7f0300e8;
    /**
     * drawableRes233, 0xe9, is one below 0xea, where drawableRes234 begins.
     */
    public static final int drawableRes233 = 0x7f0300e9;
    /**
     * drawableRes4 is 0x7f030004, the highest of the entries 0 to 4.
     */
    public static final int drawableRes4 = 0x7f030004;
    /**
     * The last high run is short: 260 to 274, fifteen entries, ending at 0x0112.
     */
    public static final int drawableRes260 = 0x7f030104;
    /**
     * This run picks up at 260, 0x104, one above drawableRes259's 0x103; drawableRes261 is 0x105 =
     * 256 + 5.
     */
    public static final int drawableRes261 = 0x7f030105;
    public static final int drawableRes262 = 0x7f030106;
    public static final int drawableRes263 = 0x7f030107;
    public static final int drawableRes264 = 0x7f030108;
    public static final int drawableRes265 = 0x7f030109;
    public static final int drawableRes266 = 0x7f03010a;
    public static final int drawableRes267 = 0x7f03010b;
    public static final int drawableRes268 = 0x7f03010c;
    public static final int drawableRes269 = 0x7f03010d;
    public static final int drawableRes270 = 0x7f03010e;
    public static final int drawableRes271 = 0x7f03010f;
    public static final int drawableRes272 = 0x7f030110;
    public static final int drawableRes273 = 0x7f030111;
    /**
     * drawableRes274 has the highest number and 0x7f030112 the largest value, decimal
     * 2,130,903,314; a field numbered 275 that keeps the pattern would take 0x7f030113.
     */
    public static final int drawableRes274 = 0x7f030112;
    /**
     * This final run, 5 to 25, closes the set. Together the fields cover every entry from 0 to 274
     * exactly once: 275 values with no gap and no duplicate.
     */
    public static final int drawableRes5 = 0x7f030005;
    /**
     * drawableRes6 is 0x06; numbers below 16 use only the last hex digit of the low half.
     */
    public static final int drawableRes6 = 0x7f030006;
    public static final int drawableRes7 = 0x7f030007;
    public static final int drawableRes8 = 0x7f030008;
    public static final int drawableRes9 = 0x7f030009;
    /**
     * drawableRes10 is 0x0a, the first entry of this run with a letter digit; the letters run to
     * 0x0f = 15, and drawableRes16 becomes 0x10.
     */
    public static final int drawableRes10 = 0x7f03000a;
    public static final int drawableRes11 = 0x7f03000b;
    public static final int drawableRes12 = 0x7f03000c;
    public static final int drawableRes13 = 0x7f03000d;
    public static final int drawableRes14 = 0x7f03000e;
    public static final int drawableRes15 = 0x7f03000f;
    public static final int drawableRes16 = 0x7f030010;
    public static final int drawableRes17 = 0x7f030011;
    public static final int drawableRes18 = 0x7f030012;
    public static final int drawableRes19 = 0x7f030013;
    public static final int drawableRes20 = 0x7f030014;
    public static final int drawableRes21 = 0x7f030015;
    public static final int drawableRes22 = 0x7f030016;
    public static final int drawableRes23 = 0x7f030017;
    public static final int drawableRes24 = 0x7f030018;
    /**
     * drawableRes25, 0x19 = 16 + 9, is one below drawableRes26's 0x1a, the first field declared,
     * so the last run joins the first.
     */
    public static final int drawableRes25 = 0x7f030019;

    /**
     * Has no instance state, and the constants are read without an instance.
     */
    public LayoutIds()
    {
    }
}
