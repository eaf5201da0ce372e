/*
 * Defines 1686 int constants, drawableRes0 through drawableRes1685, that together take every
 * integer from 2130837504 to 2130839189 exactly once, so no two names share a value. There are no
 * methods and no state beyond these constants, and callers read the fields directly. Each field is
 * a static final int with a literal initializer, so Java copies the value into calling classes
 * when they compile, and a changed value reaches them only after they are recompiled. The number
 * in a name does not follow numeric order. Most entries come in groups of 53: one value from the
 * lowest 52, then a run of 52 consecutive values, listed upper half first and lower half second.
 */
package me.pelrenia.android;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
	
	/**
	 * In hexadecimal the values run from 0x7F020000 to 0x7F020695, so all of them share the upper
	 * 16 bits 0x7F02 and differ only in the low 16 bits, 0 to 1685. In the Android resource id
	 * layout, the top byte holds the package, the next byte holds the type and the low 16 bits
	 * hold the entry. drawableRes0 starts the first group with 2130837530, which is one of the 52
	 * lowest values, not part of the group's run.
	 */
	public final static int drawableRes0 = 2130837530;
	/**
	 * drawableRes1 to drawableRes26 take 2130838933 to 2130838958, and each equals 2130838932 plus
	 * its index. For example, drawableRes10 is 2130838932 + 10 = 2130838942. In the first five
	 * groups, the value minus the index in this upper run drops by one per group, because the
	 * index advances by 53 each group while the run advances by only 52.
	 */
	public final static int drawableRes1 = 2130838933;
	public final static int drawableRes2 = 2130838934;
	public final static int drawableRes3 = 2130838935;
	public final static int drawableRes4 = 2130838936;
	public final static int drawableRes5 = 2130838937;
	public final static int drawableRes6 = 2130838938;
	public final static int drawableRes7 = 2130838939;
	public final static int drawableRes8 = 2130838940;
	public final static int drawableRes9 = 2130838941;
	public final static int drawableRes10 = 2130838942;
	public final static int drawableRes11 = 2130838943;
	public final static int drawableRes12 = 2130838944;
	public final static int drawableRes13 = 2130838945;
	public final static int drawableRes14 = 2130838946;
	public final static int drawableRes15 = 2130838947;
	public final static int drawableRes16 = 2130838948;
	public final static int drawableRes17 = 2130838949;
	public final static int drawableRes18 = 2130838950;
	public final static int drawableRes19 = 2130838951;
	public final static int drawableRes20 = 2130838952;
	public final static int drawableRes21 = 2130838953;
	public final static int drawableRes22 = 2130838954;
	public final static int drawableRes23 = 2130838955;
	public final static int drawableRes24 = 2130838956;
	public final static int drawableRes25 = 2130838957;
	public final static int drawableRes26 = 2130838958;
	/**
	 * The lower half of the first run starts here, 51 below the entry before it. drawableRes27 to
	 * drawableRes52 take 2130838907 to 2130838932, each 2130838880 plus its index, so
	 * drawableRes40 is 2130838920. Together the two halves cover 2130838907 to 2130838958, which
	 * is 52 consecutive values with no gap or repeat.
	 */
	public final static int drawableRes27 = 2130838907;
	public final static int drawableRes28 = 2130838908;
	public final static int drawableRes29 = 2130838909;
	public final static int drawableRes30 = 2130838910;
	public final static int drawableRes31 = 2130838911;
	public final static int drawableRes32 = 2130838912;
	public final static int drawableRes33 = 2130838913;
	public final static int drawableRes34 = 2130838914;
	public final static int drawableRes35 = 2130838915;
	public final static int drawableRes36 = 2130838916;
	public final static int drawableRes37 = 2130838917;
	public final static int drawableRes38 = 2130838918;
	public final static int drawableRes39 = 2130838919;
	public final static int drawableRes40 = 2130838920;
	public final static int drawableRes41 = 2130838921;
	public final static int drawableRes42 = 2130838922;
	public final static int drawableRes43 = 2130838923;
	public final static int drawableRes44 = 2130838924;
	public final static int drawableRes45 = 2130838925;
	public final static int drawableRes46 = 2130838926;
	public final static int drawableRes47 = 2130838927;
	public final static int drawableRes48 = 2130838928;
	public final static int drawableRes49 = 2130838929;
	public final static int drawableRes50 = 2130838930;
	public final static int drawableRes51 = 2130838931;
	public final static int drawableRes52 = 2130838932;
	/**
	 * drawableRes53 opens the second group with 2130837531, one above drawableRes0. In these
	 * leading groups each new group's lone value is one higher than the last, while its run starts
	 * 52 higher, at 2130838959 here.
	 */
	public final static int drawableRes53 = 2130837531;
	/**
	 * drawableRes54 to drawableRes79 take 2130838985 to 2130839010, each 2130838931 plus its
	 * index. For example, drawableRes60 is 2130838931 + 60 = 2130838991. The constant is one lower
	 * than the 2130838932 of the first group's upper run, as the 53-to-52 stepping predicts.
	 */
	public final static int drawableRes54 = 2130838985;
	public final static int drawableRes55 = 2130838986;
	public final static int drawableRes56 = 2130838987;
	public final static int drawableRes57 = 2130838988;
	public final static int drawableRes58 = 2130838989;
	public final static int drawableRes59 = 2130838990;
	public final static int drawableRes60 = 2130838991;
	public final static int drawableRes61 = 2130838992;
	public final static int drawableRes62 = 2130838993;
	public final static int drawableRes63 = 2130838994;
	public final static int drawableRes64 = 2130838995;
	public final static int drawableRes65 = 2130838996;
	public final static int drawableRes66 = 2130838997;
	public final static int drawableRes67 = 2130838998;
	public final static int drawableRes68 = 2130838999;
	public final static int drawableRes69 = 2130839000;
	public final static int drawableRes70 = 2130839001;
	public final static int drawableRes71 = 2130839002;
	public final static int drawableRes72 = 2130839003;
	public final static int drawableRes73 = 2130839004;
	public final static int drawableRes74 = 2130839005;
	public final static int drawableRes75 = 2130839006;
	public final static int drawableRes76 = 2130839007;
	public final static int drawableRes77 = 2130839008;
	public final static int drawableRes78 = 2130839009;
	public final static int drawableRes79 = 2130839010;
	/**
	 * drawableRes80 to drawableRes105 take 2130838959 to 2130838984, each 2130838879 plus its
	 * index, so drawableRes90 is 2130838969. The run starts just above 2130838958, the first
	 * group's top value, so consecutive groups tile the range without overlap.
	 */
	public final static int drawableRes80 = 2130838959;
	public final static int drawableRes81 = 2130838960;
	public final static int drawableRes82 = 2130838961;
	public final static int drawableRes83 = 2130838962;
	public final static int drawableRes84 = 2130838963;
	public final static int drawableRes85 = 2130838964;
	public final static int drawableRes86 = 2130838965;
	public final static int drawableRes87 = 2130838966;
	public final static int drawableRes88 = 2130838967;
	public final static int drawableRes89 = 2130838968;
	public final static int drawableRes90 = 2130838969;
	public final static int drawableRes91 = 2130838970;
	public final static int drawableRes92 = 2130838971;
	public final static int drawableRes93 = 2130838972;
	public final static int drawableRes94 = 2130838973;
	public final static int drawableRes95 = 2130838974;
	public final static int drawableRes96 = 2130838975;
	public final static int drawableRes97 = 2130838976;
	public final static int drawableRes98 = 2130838977;
	public final static int drawableRes99 = 2130838978;
	public final static int drawableRes100 = 2130838979;
	public final static int drawableRes101 = 2130838980;
	public final static int drawableRes102 = 2130838981;
	public final static int drawableRes103 = 2130838982;
	public final static int drawableRes104 = 2130838983;
	public final static int drawableRes105 = 2130838984;
	/**
	 * drawableRes106 holds the third group's lone value, 2130837532, and its run covers 2130839011
	 * to 2130839062.
	 */
	public final static int drawableRes106 = 2130837532;
	/**
	 * drawableRes107 to drawableRes132 take 2130839037 to 2130839062, each 2130838930 plus its
	 * index. For example, drawableRes120 is 2130838930 + 120 = 2130839050.
	 */
	public final static int drawableRes107 = 2130839037;
	public final static int drawableRes108 = 2130839038;
	public final static int drawableRes109 = 2130839039;
	public final static int drawableRes110 = 2130839040;
	public final static int drawableRes111 = 2130839041;
	public final static int drawableRes112 = 2130839042;
	public final static int drawableRes113 = 2130839043;
	public final static int drawableRes114 = 2130839044;
	public final static int drawableRes115 = 2130839045;
	public final static int drawableRes116 = 2130839046;
	public final static int drawableRes117 = 2130839047;
	public final static int drawableRes118 = 2130839048;
	public final static int drawableRes119 = 2130839049;
	public final static int drawableRes120 = 2130839050;
	public final static int drawableRes121 = 2130839051;
	public final static int drawableRes122 = 2130839052;
	public final static int drawableRes123 = 2130839053;
	public final static int drawableRes124 = 2130839054;
	public final static int drawableRes125 = 2130839055;
	public final static int drawableRes126 = 2130839056;
	public final static int drawableRes127 = 2130839057;
	public final static int drawableRes128 = 2130839058;
	public final static int drawableRes129 = 2130839059;
	public final static int drawableRes130 = 2130839060;
	public final static int drawableRes131 = 2130839061;
	public final static int drawableRes132 = 2130839062;
	/**
	 * drawableRes133 to drawableRes158 take 2130839011 to 2130839036, each 2130838878 plus its
	 * index, so drawableRes145 is 2130839023. The first entry sits 51 below drawableRes132, the
	 * same drop seen at every switch from upper to lower half.
	 */
	public final static int drawableRes133 = 2130839011;
	public final static int drawableRes134 = 2130839012;
	public final static int drawableRes135 = 2130839013;
	public final static int drawableRes136 = 2130839014;
	public final static int drawableRes137 = 2130839015;
	public final static int drawableRes138 = 2130839016;
	public final static int drawableRes139 = 2130839017;
	public final static int drawableRes140 = 2130839018;
	public final static int drawableRes141 = 2130839019;
	public final static int drawableRes142 = 2130839020;
	public final static int drawableRes143 = 2130839021;
	public final static int drawableRes144 = 2130839022;
	public final static int drawableRes145 = 2130839023;
	public final static int drawableRes146 = 2130839024;
	public final static int drawableRes147 = 2130839025;
	public final static int drawableRes148 = 2130839026;
	public final static int drawableRes149 = 2130839027;
	public final static int drawableRes150 = 2130839028;
	public final static int drawableRes151 = 2130839029;
	public final static int drawableRes152 = 2130839030;
	public final static int drawableRes153 = 2130839031;
	public final static int drawableRes154 = 2130839032;
	public final static int drawableRes155 = 2130839033;
	public final static int drawableRes156 = 2130839034;
	public final static int drawableRes157 = 2130839035;
	public final static int drawableRes158 = 2130839036;
	/**
	 * drawableRes159 holds the fourth group's lone value, 2130837533, and its run covers
	 * 2130839063 to 2130839114.
	 */
	public final static int drawableRes159 = 2130837533;
	/**
	 * drawableRes160 to drawableRes185 take 2130839089 to 2130839114, each 2130838929 plus its
	 * index. For example, drawableRes170 is 2130838929 + 170 = 2130839099.
	 */
	public final static int drawableRes160 = 2130839089;
	public final static int drawableRes161 = 2130839090;
	public final static int drawableRes162 = 2130839091;
	public final static int drawableRes163 = 2130839092;
	public final static int drawableRes164 = 2130839093;
	public final static int drawableRes165 = 2130839094;
	public final static int drawableRes166 = 2130839095;
	public final static int drawableRes167 = 2130839096;
	public final static int drawableRes168 = 2130839097;
	public final static int drawableRes169 = 2130839098;
	public final static int drawableRes170 = 2130839099;
	public final static int drawableRes171 = 2130839100;
	public final static int drawableRes172 = 2130839101;
	public final static int drawableRes173 = 2130839102;
	public final static int drawableRes174 = 2130839103;
	public final static int drawableRes175 = 2130839104;
	public final static int drawableRes176 = 2130839105;
	public final static int drawableRes177 = 2130839106;
	public final static int drawableRes178 = 2130839107;
	public final static int drawableRes179 = 2130839108;
	public final static int drawableRes180 = 2130839109;
	public final static int drawableRes181 = 2130839110;
	public final static int drawableRes182 = 2130839111;
	public final static int drawableRes183 = 2130839112;
	public final static int drawableRes184 = 2130839113;
	public final static int drawableRes185 = 2130839114;
	/**
	 * drawableRes186 to drawableRes211 take 2130839063 to 2130839088, each 2130838877 plus its
	 * index, so drawableRes200 is 2130839077.
	 */
	public final static int drawableRes186 = 2130839063;
	public final static int drawableRes187 = 2130839064;
	public final static int drawableRes188 = 2130839065;
	public final static int drawableRes189 = 2130839066;
	public final static int drawableRes190 = 2130839067;
	public final static int drawableRes191 = 2130839068;
	public final static int drawableRes192 = 2130839069;
	public final static int drawableRes193 = 2130839070;
	public final static int drawableRes194 = 2130839071;
	public final static int drawableRes195 = 2130839072;
	public final static int drawableRes196 = 2130839073;
	public final static int drawableRes197 = 2130839074;
	public final static int drawableRes198 = 2130839075;
	public final static int drawableRes199 = 2130839076;
	public final static int drawableRes200 = 2130839077;
	public final static int drawableRes201 = 2130839078;
	public final static int drawableRes202 = 2130839079;
	public final static int drawableRes203 = 2130839080;
	public final static int drawableRes204 = 2130839081;
	public final static int drawableRes205 = 2130839082;
	public final static int drawableRes206 = 2130839083;
	public final static int drawableRes207 = 2130839084;
	public final static int drawableRes208 = 2130839085;
	public final static int drawableRes209 = 2130839086;
	public final static int drawableRes210 = 2130839087;
	public final static int drawableRes211 = 2130839088;
	/**
	 * drawableRes212 holds the fifth and last full group of this leading series, with lone value
	 * 2130837534. Its run covers 2130839115 to 2130839166, and 2130839166 is the top of the five
	 * full runs.
	 */
	public final static int drawableRes212 = 2130837534;
	/**
	 * drawableRes213 to drawableRes238 take 2130839141 to 2130839166, each 2130838928 plus its
	 * index. For example, drawableRes230 is 2130838928 + 230 = 2130839158.
	 */
	public final static int drawableRes213 = 2130839141;
	public final static int drawableRes214 = 2130839142;
	public final static int drawableRes215 = 2130839143;
	public final static int drawableRes216 = 2130839144;
	public final static int drawableRes217 = 2130839145;
	public final static int drawableRes218 = 2130839146;
	public final static int drawableRes219 = 2130839147;
	public final static int drawableRes220 = 2130839148;
	public final static int drawableRes221 = 2130839149;
	public final static int drawableRes222 = 2130839150;
	public final static int drawableRes223 = 2130839151;
	public final static int drawableRes224 = 2130839152;
	public final static int drawableRes225 = 2130839153;
	public final static int drawableRes226 = 2130839154;
	public final static int drawableRes227 = 2130839155;
	public final static int drawableRes228 = 2130839156;
	public final static int drawableRes229 = 2130839157;
	public final static int drawableRes230 = 2130839158;
	public final static int drawableRes231 = 2130839159;
	public final static int drawableRes232 = 2130839160;
	public final static int drawableRes233 = 2130839161;
	public final static int drawableRes234 = 2130839162;
	public final static int drawableRes235 = 2130839163;
	public final static int drawableRes236 = 2130839164;
	public final static int drawableRes237 = 2130839165;
	public final static int drawableRes238 = 2130839166;
	/**
	 * drawableRes239 to drawableRes264 take 2130839115 to 2130839140, each 2130838876 plus its
	 * index, so drawableRes250 is 2130839126.
	 */
	public final static int drawableRes239 = 2130839115;
	public final static int drawableRes240 = 2130839116;
	public final static int drawableRes241 = 2130839117;
	public final static int drawableRes242 = 2130839118;
	public final static int drawableRes243 = 2130839119;
	public final static int drawableRes244 = 2130839120;
	public final static int drawableRes245 = 2130839121;
	public final static int drawableRes246 = 2130839122;
	public final static int drawableRes247 = 2130839123;
	public final static int drawableRes248 = 2130839124;
	public final static int drawableRes249 = 2130839125;
	public final static int drawableRes250 = 2130839126;
	public final static int drawableRes251 = 2130839127;
	public final static int drawableRes252 = 2130839128;
	public final static int drawableRes253 = 2130839129;
	public final static int drawableRes254 = 2130839130;
	public final static int drawableRes255 = 2130839131;
	public final static int drawableRes256 = 2130839132;
	public final static int drawableRes257 = 2130839133;
	public final static int drawableRes258 = 2130839134;
	public final static int drawableRes259 = 2130839135;
	public final static int drawableRes260 = 2130839136;
	public final static int drawableRes261 = 2130839137;
	public final static int drawableRes262 = 2130839138;
	public final static int drawableRes263 = 2130839139;
	public final static int drawableRes264 = 2130839140;
	/**
	 * drawableRes265 takes 2130837535, the sixth lone value. The group it opens is short: 22 names
	 * instead of 52 follow it before the plain run of low values begins.
	 */
	public final static int drawableRes265 = 2130837535;
	/**
	 * drawableRes266 takes 2130839188, the top of the short run, listed ahead of the rest. This
	 * matches the upper-half-first order of the full groups, with an upper part of one entry.
	 */
	public final static int drawableRes266 = 2130839188;
	/**
	 * drawableRes267 to drawableRes287 take 2130839167 to 2130839187, each 2130838900 plus its
	 * index. For example, drawableRes280 is 2130838900 + 280 = 2130839180. With drawableRes266
	 * these names cover 2130839167 to 2130839188, continuing straight on from 2130839166.
	 */
	public final static int drawableRes267 = 2130839167;
	public final static int drawableRes268 = 2130839168;
	public final static int drawableRes269 = 2130839169;
	public final static int drawableRes270 = 2130839170;
	public final static int drawableRes271 = 2130839171;
	public final static int drawableRes272 = 2130839172;
	public final static int drawableRes273 = 2130839173;
	public final static int drawableRes274 = 2130839174;
	public final static int drawableRes275 = 2130839175;
	public final static int drawableRes276 = 2130839176;
	public final static int drawableRes277 = 2130839177;
	public final static int drawableRes278 = 2130839178;
	public final static int drawableRes279 = 2130839179;
	public final static int drawableRes280 = 2130839180;
	public final static int drawableRes281 = 2130839181;
	public final static int drawableRes282 = 2130839182;
	public final static int drawableRes283 = 2130839183;
	public final static int drawableRes284 = 2130839184;
	public final static int drawableRes285 = 2130839185;
	public final static int drawableRes286 = 2130839186;
	public final static int drawableRes287 = 2130839187;
	/**
	 * drawableRes288 to drawableRes307 take 2130837536 to 2130837555 in plain order, each
	 * 2130837248 plus its index, so drawableRes300 is 2130837548. These 20 values complete the
	 * lowest 52. The six lone values 2130837530 to 2130837535 come before them, and the 26 lone
	 * values 2130837504 to 2130837529 of the later groups fill the rest.
	 */
	public final static int drawableRes288 = 2130837536;
	public final static int drawableRes289 = 2130837537;
	public final static int drawableRes290 = 2130837538;
	public final static int drawableRes291 = 2130837539;
	public final static int drawableRes292 = 2130837540;
	public final static int drawableRes293 = 2130837541;
	public final static int drawableRes294 = 2130837542;
	public final static int drawableRes295 = 2130837543;
	public final static int drawableRes296 = 2130837544;
	public final static int drawableRes297 = 2130837545;
	public final static int drawableRes298 = 2130837546;
	public final static int drawableRes299 = 2130837547;
	public final static int drawableRes300 = 2130837548;
	public final static int drawableRes301 = 2130837549;
	public final static int drawableRes302 = 2130837550;
	public final static int drawableRes303 = 2130837551;
	public final static int drawableRes304 = 2130837552;
	public final static int drawableRes305 = 2130837553;
	public final static int drawableRes306 = 2130837554;
	public final static int drawableRes307 = 2130837555;
	/**
	 * drawableRes308 takes 2130837504, the smallest value here. It opens a series of 26 groups of
	 * 53, where a group starting at index s has lone value 2130837504 + g with g = (s - 308) / 53.
	 * For the last group, s = 1633 gives g = 25 and 2130837529.
	 */
	public final static int drawableRes308 = 2130837504;
	/**
	 * drawableRes309 to drawableRes334 take 2130837582 to 2130837607, each 2130837273 plus its
	 * index. For example, drawableRes320 is 2130837273 + 320 = 2130837593. Until drawableRes554
	 * the upper-run constant in this series is 2130837273 - g.
	 */
	public final static int drawableRes309 = 2130837582;
	public final static int drawableRes310 = 2130837583;
	public final static int drawableRes311 = 2130837584;
	public final static int drawableRes312 = 2130837585;
	public final static int drawableRes313 = 2130837586;
	public final static int drawableRes314 = 2130837587;
	public final static int drawableRes315 = 2130837588;
	public final static int drawableRes316 = 2130837589;
	public final static int drawableRes317 = 2130837590;
	public final static int drawableRes318 = 2130837591;
	public final static int drawableRes319 = 2130837592;
	public final static int drawableRes320 = 2130837593;
	public final static int drawableRes321 = 2130837594;
	public final static int drawableRes322 = 2130837595;
	public final static int drawableRes323 = 2130837596;
	public final static int drawableRes324 = 2130837597;
	public final static int drawableRes325 = 2130837598;
	public final static int drawableRes326 = 2130837599;
	public final static int drawableRes327 = 2130837600;
	public final static int drawableRes328 = 2130837601;
	public final static int drawableRes329 = 2130837602;
	public final static int drawableRes330 = 2130837603;
	public final static int drawableRes331 = 2130837604;
	public final static int drawableRes332 = 2130837605;
	public final static int drawableRes333 = 2130837606;
	public final static int drawableRes334 = 2130837607;
	/**
	 * drawableRes335 to drawableRes360 take 2130837556 to 2130837581, each 2130837221 plus its
	 * index, so drawableRes350 is 2130837571. 2130837556 is the first value above the 52 lowest,
	 * so the lone values and the runs meet with no gap.
	 */
	public final static int drawableRes335 = 2130837556;
	public final static int drawableRes336 = 2130837557;
	public final static int drawableRes337 = 2130837558;
	public final static int drawableRes338 = 2130837559;
	public final static int drawableRes339 = 2130837560;
	public final static int drawableRes340 = 2130837561;
	public final static int drawableRes341 = 2130837562;
	public final static int drawableRes342 = 2130837563;
	public final static int drawableRes343 = 2130837564;
	public final static int drawableRes344 = 2130837565;
	public final static int drawableRes345 = 2130837566;
	public final static int drawableRes346 = 2130837567;
	public final static int drawableRes347 = 2130837568;
	public final static int drawableRes348 = 2130837569;
	public final static int drawableRes349 = 2130837570;
	public final static int drawableRes350 = 2130837571;
	public final static int drawableRes351 = 2130837572;
	public final static int drawableRes352 = 2130837573;
	public final static int drawableRes353 = 2130837574;
	public final static int drawableRes354 = 2130837575;
	public final static int drawableRes355 = 2130837576;
	public final static int drawableRes356 = 2130837577;
	public final static int drawableRes357 = 2130837578;
	public final static int drawableRes358 = 2130837579;
	public final static int drawableRes359 = 2130837580;
	public final static int drawableRes360 = 2130837581;
	/**
	 * drawableRes361 takes lone value 2130837505, and its group's run covers 2130837608 to
	 * 2130837659, directly above the previous run's top of 2130837607.
	 */
	public final static int drawableRes361 = 2130837505;
	/**
	 * drawableRes362 to drawableRes387 take 2130837634 to 2130837659, each 2130837272 plus its
	 * index. For example, drawableRes375 is 2130837272 + 375 = 2130837647.
	 */
	public final static int drawableRes362 = 2130837634;
	public final static int drawableRes363 = 2130837635;
	public final static int drawableRes364 = 2130837636;
	public final static int drawableRes365 = 2130837637;
	public final static int drawableRes366 = 2130837638;
	public final static int drawableRes367 = 2130837639;
	public final static int drawableRes368 = 2130837640;
	public final static int drawableRes369 = 2130837641;
	public final static int drawableRes370 = 2130837642;
	public final static int drawableRes371 = 2130837643;
	public final static int drawableRes372 = 2130837644;
	public final static int drawableRes373 = 2130837645;
	public final static int drawableRes374 = 2130837646;
	public final static int drawableRes375 = 2130837647;
	public final static int drawableRes376 = 2130837648;
	public final static int drawableRes377 = 2130837649;
	public final static int drawableRes378 = 2130837650;
	public final static int drawableRes379 = 2130837651;
	public final static int drawableRes380 = 2130837652;
	public final static int drawableRes381 = 2130837653;
	public final static int drawableRes382 = 2130837654;
	public final static int drawableRes383 = 2130837655;
	public final static int drawableRes384 = 2130837656;
	public final static int drawableRes385 = 2130837657;
	public final static int drawableRes386 = 2130837658;
	public final static int drawableRes387 = 2130837659;
	/**
	 * drawableRes388 to drawableRes413 take 2130837608 to 2130837633, each 2130837220 plus its
	 * index, so drawableRes400 is 2130837620.
	 */
	public final static int drawableRes388 = 2130837608;
	public final static int drawableRes389 = 2130837609;
	public final static int drawableRes390 = 2130837610;
	public final static int drawableRes391 = 2130837611;
	public final static int drawableRes392 = 2130837612;
	public final static int drawableRes393 = 2130837613;
	public final static int drawableRes394 = 2130837614;
	public final static int drawableRes395 = 2130837615;
	public final static int drawableRes396 = 2130837616;
	public final static int drawableRes397 = 2130837617;
	public final static int drawableRes398 = 2130837618;
	public final static int drawableRes399 = 2130837619;
	public final static int drawableRes400 = 2130837620;
	public final static int drawableRes401 = 2130837621;
	public final static int drawableRes402 = 2130837622;
	public final static int drawableRes403 = 2130837623;
	public final static int drawableRes404 = 2130837624;
	public final static int drawableRes405 = 2130837625;
	public final static int drawableRes406 = 2130837626;
	public final static int drawableRes407 = 2130837627;
	public final static int drawableRes408 = 2130837628;
	public final static int drawableRes409 = 2130837629;
	public final static int drawableRes410 = 2130837630;
	public final static int drawableRes411 = 2130837631;
	public final static int drawableRes412 = 2130837632;
	public final static int drawableRes413 = 2130837633;
	/**
	 * drawableRes414 takes lone value 2130837506, and its group's run covers 2130837660 to
	 * 2130837711.
	 */
	public final static int drawableRes414 = 2130837506;
	/**
	 * drawableRes415 to drawableRes440 take 2130837686 to 2130837711, each 2130837271 plus its
	 * index. For example, drawableRes430 is 2130837271 + 430 = 2130837701.
	 */
	public final static int drawableRes415 = 2130837686;
	public final static int drawableRes416 = 2130837687;
	public final static int drawableRes417 = 2130837688;
	public final static int drawableRes418 = 2130837689;
	public final static int drawableRes419 = 2130837690;
	public final static int drawableRes420 = 2130837691;
	public final static int drawableRes421 = 2130837692;
	public final static int drawableRes422 = 2130837693;
	public final static int drawableRes423 = 2130837694;
	public final static int drawableRes424 = 2130837695;
	public final static int drawableRes425 = 2130837696;
	public final static int drawableRes426 = 2130837697;
	public final static int drawableRes427 = 2130837698;
	public final static int drawableRes428 = 2130837699;
	public final static int drawableRes429 = 2130837700;
	public final static int drawableRes430 = 2130837701;
	public final static int drawableRes431 = 2130837702;
	public final static int drawableRes432 = 2130837703;
	public final static int drawableRes433 = 2130837704;
	public final static int drawableRes434 = 2130837705;
	public final static int drawableRes435 = 2130837706;
	public final static int drawableRes436 = 2130837707;
	public final static int drawableRes437 = 2130837708;
	public final static int drawableRes438 = 2130837709;
	public final static int drawableRes439 = 2130837710;
	public final static int drawableRes440 = 2130837711;
	/**
	 * drawableRes441 to drawableRes466 take 2130837660 to 2130837685, each 2130837219 plus its
	 * index, so drawableRes460 is 2130837679.
	 */
	public final static int drawableRes441 = 2130837660;
	public final static int drawableRes442 = 2130837661;
	public final static int drawableRes443 = 2130837662;
	public final static int drawableRes444 = 2130837663;
	public final static int drawableRes445 = 2130837664;
	public final static int drawableRes446 = 2130837665;
	public final static int drawableRes447 = 2130837666;
	public final static int drawableRes448 = 2130837667;
	public final static int drawableRes449 = 2130837668;
	public final static int drawableRes450 = 2130837669;
	public final static int drawableRes451 = 2130837670;
	public final static int drawableRes452 = 2130837671;
	public final static int drawableRes453 = 2130837672;
	public final static int drawableRes454 = 2130837673;
	public final static int drawableRes455 = 2130837674;
	public final static int drawableRes456 = 2130837675;
	public final static int drawableRes457 = 2130837676;
	public final static int drawableRes458 = 2130837677;
	public final static int drawableRes459 = 2130837678;
	public final static int drawableRes460 = 2130837679;
	public final static int drawableRes461 = 2130837680;
	public final static int drawableRes462 = 2130837681;
	public final static int drawableRes463 = 2130837682;
	public final static int drawableRes464 = 2130837683;
	public final static int drawableRes465 = 2130837684;
	public final static int drawableRes466 = 2130837685;
	/**
	 * drawableRes467 takes lone value 2130837507, and its group's run covers 2130837712 to
	 * 2130837763.
	 */
	public final static int drawableRes467 = 2130837507;
	/**
	 * drawableRes468 to drawableRes493 take 2130837738 to 2130837763, each 2130837270 plus its
	 * index. For example, drawableRes480 is 2130837270 + 480 = 2130837750.
	 */
	public final static int drawableRes468 = 2130837738;
	public final static int drawableRes469 = 2130837739;
	public final static int drawableRes470 = 2130837740;
	public final static int drawableRes471 = 2130837741;
	public final static int drawableRes472 = 2130837742;
	public final static int drawableRes473 = 2130837743;
	public final static int drawableRes474 = 2130837744;
	public final static int drawableRes475 = 2130837745;
	public final static int drawableRes476 = 2130837746;
	public final static int drawableRes477 = 2130837747;
	public final static int drawableRes478 = 2130837748;
	public final static int drawableRes479 = 2130837749;
	public final static int drawableRes480 = 2130837750;
	public final static int drawableRes481 = 2130837751;
	public final static int drawableRes482 = 2130837752;
	public final static int drawableRes483 = 2130837753;
	public final static int drawableRes484 = 2130837754;
	public final static int drawableRes485 = 2130837755;
	public final static int drawableRes486 = 2130837756;
	public final static int drawableRes487 = 2130837757;
	public final static int drawableRes488 = 2130837758;
	public final static int drawableRes489 = 2130837759;
	public final static int drawableRes490 = 2130837760;
	public final static int drawableRes491 = 2130837761;
	public final static int drawableRes492 = 2130837762;
	public final static int drawableRes493 = 2130837763;
	/**
	 * drawableRes494 to drawableRes519 take 2130837712 to 2130837737, each 2130837218 plus its
	 * index, so drawableRes500 is 2130837718.
	 */
	public final static int drawableRes494 = 2130837712;
	public final static int drawableRes495 = 2130837713;
	public final static int drawableRes496 = 2130837714;
	public final static int drawableRes497 = 2130837715;
	public final static int drawableRes498 = 2130837716;
	public final static int drawableRes499 = 2130837717;
	public final static int drawableRes500 = 2130837718;
	public final static int drawableRes501 = 2130837719;
	public final static int drawableRes502 = 2130837720;
	public final static int drawableRes503 = 2130837721;
	public final static int drawableRes504 = 2130837722;
	public final static int drawableRes505 = 2130837723;
	public final static int drawableRes506 = 2130837724;
	public final static int drawableRes507 = 2130837725;
	public final static int drawableRes508 = 2130837726;
	public final static int drawableRes509 = 2130837727;
	public final static int drawableRes510 = 2130837728;
	public final static int drawableRes511 = 2130837729;
	public final static int drawableRes512 = 2130837730;
	public final static int drawableRes513 = 2130837731;
	public final static int drawableRes514 = 2130837732;
	public final static int drawableRes515 = 2130837733;
	public final static int drawableRes516 = 2130837734;
	public final static int drawableRes517 = 2130837735;
	public final static int drawableRes518 = 2130837736;
	public final static int drawableRes519 = 2130837737;
	/**
	 * drawableRes520 takes lone value 2130837508. Its group's 52 run names cover only 51
	 * consecutive values, 2130837764 to 2130837814, because one name in the lower half holds a
	 * value from the top of the whole range.
	 */
	public final static int drawableRes520 = 2130837508;
	/**
	 * drawableRes521 to drawableRes546 take 2130837789 to 2130837814, each 2130837268 plus its
	 * index. For example, drawableRes530 is 2130837268 + 530 = 2130837798. The constant is two
	 * below the previous group's 2130837270 rather than one, because the lower half below holds
	 * only 25 values, so this half starts one value earlier.
	 */
	public final static int drawableRes521 = 2130837789;
	public final static int drawableRes522 = 2130837790;
	public final static int drawableRes523 = 2130837791;
	public final static int drawableRes524 = 2130837792;
	public final static int drawableRes525 = 2130837793;
	public final static int drawableRes526 = 2130837794;
	public final static int drawableRes527 = 2130837795;
	public final static int drawableRes528 = 2130837796;
	public final static int drawableRes529 = 2130837797;
	public final static int drawableRes530 = 2130837798;
	public final static int drawableRes531 = 2130837799;
	public final static int drawableRes532 = 2130837800;
	public final static int drawableRes533 = 2130837801;
	public final static int drawableRes534 = 2130837802;
	public final static int drawableRes535 = 2130837803;
	public final static int drawableRes536 = 2130837804;
	public final static int drawableRes537 = 2130837805;
	public final static int drawableRes538 = 2130837806;
	public final static int drawableRes539 = 2130837807;
	public final static int drawableRes540 = 2130837808;
	public final static int drawableRes541 = 2130837809;
	public final static int drawableRes542 = 2130837810;
	public final static int drawableRes543 = 2130837811;
	public final static int drawableRes544 = 2130837812;
	public final static int drawableRes545 = 2130837813;
	public final static int drawableRes546 = 2130837814;
	/**
	 * drawableRes547 to drawableRes554 take 2130837764 to 2130837771, each 2130837217 plus its
	 * index, so drawableRes550 is 2130837767. Here the constant still follows 2130837221 - g with
	 * g = 4.
	 */
	public final static int drawableRes547 = 2130837764;
	public final static int drawableRes548 = 2130837765;
	public final static int drawableRes549 = 2130837766;
	public final static int drawableRes550 = 2130837767;
	public final static int drawableRes551 = 2130837768;
	public final static int drawableRes552 = 2130837769;
	public final static int drawableRes553 = 2130837770;
	public final static int drawableRes554 = 2130837771;
	/**
	 * drawableRes555 takes 2130839189, the largest value of all and one above drawableRes266's
	 * 2130839188. Its value is not part of this group's consecutive run.
	 */
	public final static int drawableRes555 = 2130839189;
	/**
	 * drawableRes556 to drawableRes572 take 2130837772 to 2130837788, picking up just after
	 * drawableRes554's 2130837771. Each is 2130837216 plus its index, so drawableRes560 is
	 * 2130837776. From here on each group's constants are one below the earlier pattern: for g of
	 * 5 or more, the upper run is 2130837272 - g and the lower run is 2130837220 - g.
	 */
	public final static int drawableRes556 = 2130837772;
	public final static int drawableRes557 = 2130837773;
	public final static int drawableRes558 = 2130837774;
	public final static int drawableRes559 = 2130837775;
	public final static int drawableRes560 = 2130837776;
	public final static int drawableRes561 = 2130837777;
	public final static int drawableRes562 = 2130837778;
	public final static int drawableRes563 = 2130837779;
	public final static int drawableRes564 = 2130837780;
	public final static int drawableRes565 = 2130837781;
	public final static int drawableRes566 = 2130837782;
	public final static int drawableRes567 = 2130837783;
	public final static int drawableRes568 = 2130837784;
	public final static int drawableRes569 = 2130837785;
	public final static int drawableRes570 = 2130837786;
	public final static int drawableRes571 = 2130837787;
	public final static int drawableRes572 = 2130837788;
	/**
	 * drawableRes573 takes lone value 2130837509 (g = 5), and its group's run covers 2130837815 to
	 * 2130837866, continuing from the previous group's top of 2130837814.
	 */
	public final static int drawableRes573 = 2130837509;
	/**
	 * drawableRes574 to drawableRes599 take 2130837841 to 2130837866, each 2130837267 plus its
	 * index. For example, drawableRes590 is 2130837267 + 590 = 2130837857, and 2130837272 - 5
	 * gives the same constant.
	 */
	public final static int drawableRes574 = 2130837841;
	public final static int drawableRes575 = 2130837842;
	public final static int drawableRes576 = 2130837843;
	public final static int drawableRes577 = 2130837844;
	public final static int drawableRes578 = 2130837845;
	public final static int drawableRes579 = 2130837846;
	public final static int drawableRes580 = 2130837847;
	public final static int drawableRes581 = 2130837848;
	public final static int drawableRes582 = 2130837849;
	public final static int drawableRes583 = 2130837850;
	public final static int drawableRes584 = 2130837851;
	public final static int drawableRes585 = 2130837852;
	public final static int drawableRes586 = 2130837853;
	public final static int drawableRes587 = 2130837854;
	public final static int drawableRes588 = 2130837855;
	public final static int drawableRes589 = 2130837856;
	public final static int drawableRes590 = 2130837857;
	public final static int drawableRes591 = 2130837858;
	public final static int drawableRes592 = 2130837859;
	public final static int drawableRes593 = 2130837860;
	public final static int drawableRes594 = 2130837861;
	public final static int drawableRes595 = 2130837862;
	public final static int drawableRes596 = 2130837863;
	public final static int drawableRes597 = 2130837864;
	public final static int drawableRes598 = 2130837865;
	public final static int drawableRes599 = 2130837866;
	/**
	 * drawableRes600 to drawableRes625 take 2130837815 to 2130837840, each 2130837215 plus its
	 * index, so drawableRes610 is 2130837825, matching 2130837220 - 5 as the constant.
	 */
	public final static int drawableRes600 = 2130837815;
	public final static int drawableRes601 = 2130837816;
	public final static int drawableRes602 = 2130837817;
	public final static int drawableRes603 = 2130837818;
	public final static int drawableRes604 = 2130837819;
	public final static int drawableRes605 = 2130837820;
	public final static int drawableRes606 = 2130837821;
	public final static int drawableRes607 = 2130837822;
	public final static int drawableRes608 = 2130837823;
	public final static int drawableRes609 = 2130837824;
	public final static int drawableRes610 = 2130837825;
	public final static int drawableRes611 = 2130837826;
	public final static int drawableRes612 = 2130837827;
	public final static int drawableRes613 = 2130837828;
	public final static int drawableRes614 = 2130837829;
	public final static int drawableRes615 = 2130837830;
	public final static int drawableRes616 = 2130837831;
	public final static int drawableRes617 = 2130837832;
	public final static int drawableRes618 = 2130837833;
	public final static int drawableRes619 = 2130837834;
	public final static int drawableRes620 = 2130837835;
	public final static int drawableRes621 = 2130837836;
	public final static int drawableRes622 = 2130837837;
	public final static int drawableRes623 = 2130837838;
	public final static int drawableRes624 = 2130837839;
	public final static int drawableRes625 = 2130837840;
	/**
	 * drawableRes626 takes lone value 2130837510, and its group's run covers 2130837867 to
	 * 2130837918.
	 */
	public final static int drawableRes626 = 2130837510;
	/**
	 * drawableRes627 to drawableRes652 take 2130837893 to 2130837918, each 2130837266 plus its
	 * index. For example, drawableRes640 is 2130837266 + 640 = 2130837906.
	 */
	public final static int drawableRes627 = 2130837893;
	public final static int drawableRes628 = 2130837894;
	public final static int drawableRes629 = 2130837895;
	public final static int drawableRes630 = 2130837896;
	public final static int drawableRes631 = 2130837897;
	public final static int drawableRes632 = 2130837898;
	public final static int drawableRes633 = 2130837899;
	public final static int drawableRes634 = 2130837900;
	public final static int drawableRes635 = 2130837901;
	public final static int drawableRes636 = 2130837902;
	public final static int drawableRes637 = 2130837903;
	public final static int drawableRes638 = 2130837904;
	public final static int drawableRes639 = 2130837905;
	public final static int drawableRes640 = 2130837906;
	public final static int drawableRes641 = 2130837907;
	public final static int drawableRes642 = 2130837908;
	public final static int drawableRes643 = 2130837909;
	public final static int drawableRes644 = 2130837910;
	public final static int drawableRes645 = 2130837911;
	public final static int drawableRes646 = 2130837912;
	public final static int drawableRes647 = 2130837913;
	public final static int drawableRes648 = 2130837914;
	public final static int drawableRes649 = 2130837915;
	public final static int drawableRes650 = 2130837916;
	public final static int drawableRes651 = 2130837917;
	public final static int drawableRes652 = 2130837918;
	/**
	 * drawableRes653 to drawableRes678 take 2130837867 to 2130837892, each 2130837214 plus its
	 * index, so drawableRes670 is 2130837884.
	 */
	public final static int drawableRes653 = 2130837867;
	public final static int drawableRes654 = 2130837868;
	public final static int drawableRes655 = 2130837869;
	public final static int drawableRes656 = 2130837870;
	public final static int drawableRes657 = 2130837871;
	public final static int drawableRes658 = 2130837872;
	public final static int drawableRes659 = 2130837873;
	public final static int drawableRes660 = 2130837874;
	public final static int drawableRes661 = 2130837875;
	public final static int drawableRes662 = 2130837876;
	public final static int drawableRes663 = 2130837877;
	public final static int drawableRes664 = 2130837878;
	public final static int drawableRes665 = 2130837879;
	public final static int drawableRes666 = 2130837880;
	public final static int drawableRes667 = 2130837881;
	public final static int drawableRes668 = 2130837882;
	public final static int drawableRes669 = 2130837883;
	public final static int drawableRes670 = 2130837884;
	public final static int drawableRes671 = 2130837885;
	public final static int drawableRes672 = 2130837886;
	public final static int drawableRes673 = 2130837887;
	public final static int drawableRes674 = 2130837888;
	public final static int drawableRes675 = 2130837889;
	public final static int drawableRes676 = 2130837890;
	public final static int drawableRes677 = 2130837891;
	public final static int drawableRes678 = 2130837892;
	/**
	 * drawableRes679 takes lone value 2130837511, and its group's run covers 2130837919 to
	 * 2130837970.
	 */
	public final static int drawableRes679 = 2130837511;
	/**
	 * drawableRes680 to drawableRes705 take 2130837945 to 2130837970, each 2130837265 plus its
	 * index. For example, drawableRes690 is 2130837265 + 690 = 2130837955.
	 */
	public final static int drawableRes680 = 2130837945;
	public final static int drawableRes681 = 2130837946;
	public final static int drawableRes682 = 2130837947;
	public final static int drawableRes683 = 2130837948;
	public final static int drawableRes684 = 2130837949;
	public final static int drawableRes685 = 2130837950;
	public final static int drawableRes686 = 2130837951;
	public final static int drawableRes687 = 2130837952;
	public final static int drawableRes688 = 2130837953;
	public final static int drawableRes689 = 2130837954;
	public final static int drawableRes690 = 2130837955;
	public final static int drawableRes691 = 2130837956;
	public final static int drawableRes692 = 2130837957;
	public final static int drawableRes693 = 2130837958;
	public final static int drawableRes694 = 2130837959;
	public final static int drawableRes695 = 2130837960;
	public final static int drawableRes696 = 2130837961;
	public final static int drawableRes697 = 2130837962;
	public final static int drawableRes698 = 2130837963;
	public final static int drawableRes699 = 2130837964;
	public final static int drawableRes700 = 2130837965;
	public final static int drawableRes701 = 2130837966;
	public final static int drawableRes702 = 2130837967;
	public final static int drawableRes703 = 2130837968;
	public final static int drawableRes704 = 2130837969;
	public final static int drawableRes705 = 2130837970;
	/**
	 * drawableRes706 to drawableRes731 take 2130837919 to 2130837944, each 2130837213 plus its
	 * index, so drawableRes720 is 2130837933.
	 */
	public final static int drawableRes706 = 2130837919;
	public final static int drawableRes707 = 2130837920;
	public final static int drawableRes708 = 2130837921;
	public final static int drawableRes709 = 2130837922;
	public final static int drawableRes710 = 2130837923;
	public final static int drawableRes711 = 2130837924;
	public final static int drawableRes712 = 2130837925;
	public final static int drawableRes713 = 2130837926;
	public final static int drawableRes714 = 2130837927;
	public final static int drawableRes715 = 2130837928;
	public final static int drawableRes716 = 2130837929;
	public final static int drawableRes717 = 2130837930;
	public final static int drawableRes718 = 2130837931;
	public final static int drawableRes719 = 2130837932;
	public final static int drawableRes720 = 2130837933;
	public final static int drawableRes721 = 2130837934;
	public final static int drawableRes722 = 2130837935;
	public final static int drawableRes723 = 2130837936;
	public final static int drawableRes724 = 2130837937;
	public final static int drawableRes725 = 2130837938;
	public final static int drawableRes726 = 2130837939;
	public final static int drawableRes727 = 2130837940;
	public final static int drawableRes728 = 2130837941;
	public final static int drawableRes729 = 2130837942;
	public final static int drawableRes730 = 2130837943;
	public final static int drawableRes731 = 2130837944;
	/**
	 * drawableRes732 takes lone value 2130837512, and its group's run covers 2130837971 to
	 * 2130838022.
	 */
	public final static int drawableRes732 = 2130837512;
	/**
	 * drawableRes733 to drawableRes758 take 2130837997 to 2130838022, each 2130837264 plus its
	 * index. For example, drawableRes750 is 2130837264 + 750 = 2130838014. The run passes from
	 * 2130837999 to 2130838000 without a break.
	 */
	public final static int drawableRes733 = 2130837997;
	public final static int drawableRes734 = 2130837998;
	public final static int drawableRes735 = 2130837999;
	public final static int drawableRes736 = 2130838000;
	public final static int drawableRes737 = 2130838001;
	public final static int drawableRes738 = 2130838002;
	public final static int drawableRes739 = 2130838003;
	public final static int drawableRes740 = 2130838004;
	public final static int drawableRes741 = 2130838005;
	public final static int drawableRes742 = 2130838006;
	public final static int drawableRes743 = 2130838007;
	public final static int drawableRes744 = 2130838008;
	public final static int drawableRes745 = 2130838009;
	public final static int drawableRes746 = 2130838010;
	public final static int drawableRes747 = 2130838011;
	public final static int drawableRes748 = 2130838012;
	public final static int drawableRes749 = 2130838013;
	public final static int drawableRes750 = 2130838014;
	public final static int drawableRes751 = 2130838015;
	public final static int drawableRes752 = 2130838016;
	public final static int drawableRes753 = 2130838017;
	public final static int drawableRes754 = 2130838018;
	public final static int drawableRes755 = 2130838019;
	public final static int drawableRes756 = 2130838020;
	public final static int drawableRes757 = 2130838021;
	public final static int drawableRes758 = 2130838022;
	/**
	 * drawableRes759 to drawableRes784 take 2130837971 to 2130837996, each 2130837212 plus its
	 * index, so drawableRes770 is 2130837982.
	 */
	public final static int drawableRes759 = 2130837971;
	public final static int drawableRes760 = 2130837972;
	public final static int drawableRes761 = 2130837973;
	public final static int drawableRes762 = 2130837974;
	public final static int drawableRes763 = 2130837975;
	public final static int drawableRes764 = 2130837976;
	public final static int drawableRes765 = 2130837977;
	public final static int drawableRes766 = 2130837978;
	public final static int drawableRes767 = 2130837979;
	public final static int drawableRes768 = 2130837980;
	public final static int drawableRes769 = 2130837981;
	public final static int drawableRes770 = 2130837982;
	public final static int drawableRes771 = 2130837983;
	public final static int drawableRes772 = 2130837984;
	public final static int drawableRes773 = 2130837985;
	public final static int drawableRes774 = 2130837986;
	public final static int drawableRes775 = 2130837987;
	public final static int drawableRes776 = 2130837988;
	public final static int drawableRes777 = 2130837989;
	public final static int drawableRes778 = 2130837990;
	public final static int drawableRes779 = 2130837991;
	public final static int drawableRes780 = 2130837992;
	public final static int drawableRes781 = 2130837993;
	public final static int drawableRes782 = 2130837994;
	public final static int drawableRes783 = 2130837995;
	public final static int drawableRes784 = 2130837996;
	/**
	 * drawableRes785 takes lone value 2130837513, and its group's run covers 2130838023 to
	 * 2130838074.
	 */
	public final static int drawableRes785 = 2130837513;
	/**
	 * drawableRes786 to drawableRes811 take 2130838049 to 2130838074, each 2130837263 plus its
	 * index. For example, drawableRes800 is 2130837263 + 800 = 2130838063.
	 */
	public final static int drawableRes786 = 2130838049;
	public final static int drawableRes787 = 2130838050;
	public final static int drawableRes788 = 2130838051;
	public final static int drawableRes789 = 2130838052;
	public final static int drawableRes790 = 2130838053;
	public final static int drawableRes791 = 2130838054;
	public final static int drawableRes792 = 2130838055;
	public final static int drawableRes793 = 2130838056;
	public final static int drawableRes794 = 2130838057;
	public final static int drawableRes795 = 2130838058;
	public final static int drawableRes796 = 2130838059;
	public final static int drawableRes797 = 2130838060;
	public final static int drawableRes798 = 2130838061;
	public final static int drawableRes799 = 2130838062;
	public final static int drawableRes800 = 2130838063;
	public final static int drawableRes801 = 2130838064;
	public final static int drawableRes802 = 2130838065;
	public final static int drawableRes803 = 2130838066;
	public final static int drawableRes804 = 2130838067;
	public final static int drawableRes805 = 2130838068;
	public final static int drawableRes806 = 2130838069;
	public final static int drawableRes807 = 2130838070;
	public final static int drawableRes808 = 2130838071;
	public final static int drawableRes809 = 2130838072;
	public final static int drawableRes810 = 2130838073;
	public final static int drawableRes811 = 2130838074;
	/**
	 * drawableRes812 to drawableRes837 take 2130838023 to 2130838048, each 2130837211 plus its
	 * index, so drawableRes820 is 2130838031.
	 */
	public final static int drawableRes812 = 2130838023;
	public final static int drawableRes813 = 2130838024;
	public final static int drawableRes814 = 2130838025;
	public final static int drawableRes815 = 2130838026;
	public final static int drawableRes816 = 2130838027;
	public final static int drawableRes817 = 2130838028;
	public final static int drawableRes818 = 2130838029;
	public final static int drawableRes819 = 2130838030;
	public final static int drawableRes820 = 2130838031;
	public final static int drawableRes821 = 2130838032;
	public final static int drawableRes822 = 2130838033;
	public final static int drawableRes823 = 2130838034;
	public final static int drawableRes824 = 2130838035;
	public final static int drawableRes825 = 2130838036;
	public final static int drawableRes826 = 2130838037;
	public final static int drawableRes827 = 2130838038;
	public final static int drawableRes828 = 2130838039;
	public final static int drawableRes829 = 2130838040;
	public final static int drawableRes830 = 2130838041;
	public final static int drawableRes831 = 2130838042;
	public final static int drawableRes832 = 2130838043;
	public final static int drawableRes833 = 2130838044;
	public final static int drawableRes834 = 2130838045;
	public final static int drawableRes835 = 2130838046;
	public final static int drawableRes836 = 2130838047;
	public final static int drawableRes837 = 2130838048;
	/**
	 * drawableRes838 takes lone value 2130837514, and its group's run covers 2130838075 to
	 * 2130838126.
	 */
	public final static int drawableRes838 = 2130837514;
	/**
	 * drawableRes839 to drawableRes864 take 2130838101 to 2130838126, each 2130837262 plus its
	 * index. For example, drawableRes850 is 2130837262 + 850 = 2130838112.
	 */
	public final static int drawableRes839 = 2130838101;
	public final static int drawableRes840 = 2130838102;
	public final static int drawableRes841 = 2130838103;
	public final static int drawableRes842 = 2130838104;
	public final static int drawableRes843 = 2130838105;
	public final static int drawableRes844 = 2130838106;
	public final static int drawableRes845 = 2130838107;
	public final static int drawableRes846 = 2130838108;
	public final static int drawableRes847 = 2130838109;
	public final static int drawableRes848 = 2130838110;
	public final static int drawableRes849 = 2130838111;
	public final static int drawableRes850 = 2130838112;
	public final static int drawableRes851 = 2130838113;
	public final static int drawableRes852 = 2130838114;
	public final static int drawableRes853 = 2130838115;
	public final static int drawableRes854 = 2130838116;
	public final static int drawableRes855 = 2130838117;
	public final static int drawableRes856 = 2130838118;
	public final static int drawableRes857 = 2130838119;
	public final static int drawableRes858 = 2130838120;
	public final static int drawableRes859 = 2130838121;
	public final static int drawableRes860 = 2130838122;
	public final static int drawableRes861 = 2130838123;
	public final static int drawableRes862 = 2130838124;
	public final static int drawableRes863 = 2130838125;
	public final static int drawableRes864 = 2130838126;
	/**
	 * drawableRes865 to drawableRes890 take 2130838075 to 2130838100, each 2130837210 plus its
	 * index, so drawableRes880 is 2130838090.
	 */
	public final static int drawableRes865 = 2130838075;
	public final static int drawableRes866 = 2130838076;
	public final static int drawableRes867 = 2130838077;
	public final static int drawableRes868 = 2130838078;
	public final static int drawableRes869 = 2130838079;
	public final static int drawableRes870 = 2130838080;
	public final static int drawableRes871 = 2130838081;
	public final static int drawableRes872 = 2130838082;
	public final static int drawableRes873 = 2130838083;
	public final static int drawableRes874 = 2130838084;
	public final static int drawableRes875 = 2130838085;
	public final static int drawableRes876 = 2130838086;
	public final static int drawableRes877 = 2130838087;
	public final static int drawableRes878 = 2130838088;
	public final static int drawableRes879 = 2130838089;
	public final static int drawableRes880 = 2130838090;
	public final static int drawableRes881 = 2130838091;
	public final static int drawableRes882 = 2130838092;
	public final static int drawableRes883 = 2130838093;
	public final static int drawableRes884 = 2130838094;
	public final static int drawableRes885 = 2130838095;
	public final static int drawableRes886 = 2130838096;
	public final static int drawableRes887 = 2130838097;
	public final static int drawableRes888 = 2130838098;
	public final static int drawableRes889 = 2130838099;
	public final static int drawableRes890 = 2130838100;
	/**
	 * drawableRes891 takes lone value 2130837515, and its group's run covers 2130838127 to
	 * 2130838178.
	 */
	public final static int drawableRes891 = 2130837515;
	/**
	 * drawableRes892 to drawableRes917 take 2130838153 to 2130838178, each 2130837261 plus its
	 * index. For example, drawableRes900 is 2130837261 + 900 = 2130838161.
	 */
	public final static int drawableRes892 = 2130838153;
	public final static int drawableRes893 = 2130838154;
	public final static int drawableRes894 = 2130838155;
	public final static int drawableRes895 = 2130838156;
	public final static int drawableRes896 = 2130838157;
	public final static int drawableRes897 = 2130838158;
	public final static int drawableRes898 = 2130838159;
	public final static int drawableRes899 = 2130838160;
	public final static int drawableRes900 = 2130838161;
	public final static int drawableRes901 = 2130838162;
	public final static int drawableRes902 = 2130838163;
	public final static int drawableRes903 = 2130838164;
	public final static int drawableRes904 = 2130838165;
	public final static int drawableRes905 = 2130838166;
	public final static int drawableRes906 = 2130838167;
	public final static int drawableRes907 = 2130838168;
	public final static int drawableRes908 = 2130838169;
	public final static int drawableRes909 = 2130838170;
	public final static int drawableRes910 = 2130838171;
	public final static int drawableRes911 = 2130838172;
	public final static int drawableRes912 = 2130838173;
	public final static int drawableRes913 = 2130838174;
	public final static int drawableRes914 = 2130838175;
	public final static int drawableRes915 = 2130838176;
	public final static int drawableRes916 = 2130838177;
	public final static int drawableRes917 = 2130838178;
	/**
	 * drawableRes918 to drawableRes943 take 2130838127 to 2130838152, each 2130837209 plus its
	 * index, so drawableRes930 is 2130838139.
	 */
	public final static int drawableRes918 = 2130838127;
	public final static int drawableRes919 = 2130838128;
	public final static int drawableRes920 = 2130838129;
	public final static int drawableRes921 = 2130838130;
	public final static int drawableRes922 = 2130838131;
	public final static int drawableRes923 = 2130838132;
	public final static int drawableRes924 = 2130838133;
	public final static int drawableRes925 = 2130838134;
	public final static int drawableRes926 = 2130838135;
	public final static int drawableRes927 = 2130838136;
	public final static int drawableRes928 = 2130838137;
	public final static int drawableRes929 = 2130838138;
	public final static int drawableRes930 = 2130838139;
	public final static int drawableRes931 = 2130838140;
	public final static int drawableRes932 = 2130838141;
	public final static int drawableRes933 = 2130838142;
	public final static int drawableRes934 = 2130838143;
	public final static int drawableRes935 = 2130838144;
	public final static int drawableRes936 = 2130838145;
	public final static int drawableRes937 = 2130838146;
	public final static int drawableRes938 = 2130838147;
	public final static int drawableRes939 = 2130838148;
	public final static int drawableRes940 = 2130838149;
	public final static int drawableRes941 = 2130838150;
	public final static int drawableRes942 = 2130838151;
	public final static int drawableRes943 = 2130838152;
	/**
	 * drawableRes944 takes lone value 2130837516, and its group's run covers 2130838179 to
	 * 2130838230.
	 */
	public final static int drawableRes944 = 2130837516;
	/**
	 * drawableRes945 to drawableRes970 take 2130838205 to 2130838230, each 2130837260 plus its
	 * index. For example, drawableRes960 is 2130837260 + 960 = 2130838220.
	 */
	public final static int drawableRes945 = 2130838205;
	public final static int drawableRes946 = 2130838206;
	public final static int drawableRes947 = 2130838207;
	public final static int drawableRes948 = 2130838208;
	public final static int drawableRes949 = 2130838209;
	public final static int drawableRes950 = 2130838210;
	public final static int drawableRes951 = 2130838211;
	public final static int drawableRes952 = 2130838212;
	public final static int drawableRes953 = 2130838213;
	public final static int drawableRes954 = 2130838214;
	public final static int drawableRes955 = 2130838215;
	public final static int drawableRes956 = 2130838216;
	public final static int drawableRes957 = 2130838217;
	public final static int drawableRes958 = 2130838218;
	public final static int drawableRes959 = 2130838219;
	public final static int drawableRes960 = 2130838220;
	public final static int drawableRes961 = 2130838221;
	public final static int drawableRes962 = 2130838222;
	public final static int drawableRes963 = 2130838223;
	public final static int drawableRes964 = 2130838224;
	public final static int drawableRes965 = 2130838225;
	public final static int drawableRes966 = 2130838226;
	public final static int drawableRes967 = 2130838227;
	public final static int drawableRes968 = 2130838228;
	public final static int drawableRes969 = 2130838229;
	public final static int drawableRes970 = 2130838230;
	/**
	 * drawableRes971 to drawableRes996 take 2130838179 to 2130838204, each 2130837208 plus its
	 * index, so drawableRes990 is 2130838198.
	 */
	public final static int drawableRes971 = 2130838179;
	public final static int drawableRes972 = 2130838180;
	public final static int drawableRes973 = 2130838181;
	public final static int drawableRes974 = 2130838182;
	public final static int drawableRes975 = 2130838183;
	public final static int drawableRes976 = 2130838184;
	public final static int drawableRes977 = 2130838185;
	public final static int drawableRes978 = 2130838186;
	public final static int drawableRes979 = 2130838187;
	public final static int drawableRes980 = 2130838188;
	public final static int drawableRes981 = 2130838189;
	public final static int drawableRes982 = 2130838190;
	public final static int drawableRes983 = 2130838191;
	public final static int drawableRes984 = 2130838192;
	public final static int drawableRes985 = 2130838193;
	public final static int drawableRes986 = 2130838194;
	public final static int drawableRes987 = 2130838195;
	public final static int drawableRes988 = 2130838196;
	public final static int drawableRes989 = 2130838197;
	public final static int drawableRes990 = 2130838198;
	public final static int drawableRes991 = 2130838199;
	public final static int drawableRes992 = 2130838200;
	public final static int drawableRes993 = 2130838201;
	public final static int drawableRes994 = 2130838202;
	public final static int drawableRes995 = 2130838203;
	public final static int drawableRes996 = 2130838204;
	/**
	 * drawableRes997 takes lone value 2130837517, and its group's run covers 2130838231 to
	 * 2130838282.
	 */
	public final static int drawableRes997 = 2130837517;
	/**
	 * drawableRes998 to drawableRes1023 take 2130838257 to 2130838282, each 2130837259 plus its
	 * index. For example, drawableRes1010 is 2130837259 + 1010 = 2130838269.
	 */
	public final static int drawableRes998 = 2130838257;
	public final static int drawableRes999 = 2130838258;
	public final static int drawableRes1000 = 2130838259;
	public final static int drawableRes1001 = 2130838260;
	public final static int drawableRes1002 = 2130838261;
	public final static int drawableRes1003 = 2130838262;
	public final static int drawableRes1004 = 2130838263;
	public final static int drawableRes1005 = 2130838264;
	public final static int drawableRes1006 = 2130838265;
	public final static int drawableRes1007 = 2130838266;
	public final static int drawableRes1008 = 2130838267;
	public final static int drawableRes1009 = 2130838268;
	public final static int drawableRes1010 = 2130838269;
	public final static int drawableRes1011 = 2130838270;
	public final static int drawableRes1012 = 2130838271;
	public final static int drawableRes1013 = 2130838272;
	public final static int drawableRes1014 = 2130838273;
	public final static int drawableRes1015 = 2130838274;
	public final static int drawableRes1016 = 2130838275;
	public final static int drawableRes1017 = 2130838276;
	public final static int drawableRes1018 = 2130838277;
	public final static int drawableRes1019 = 2130838278;
	public final static int drawableRes1020 = 2130838279;
	public final static int drawableRes1021 = 2130838280;
	public final static int drawableRes1022 = 2130838281;
	public final static int drawableRes1023 = 2130838282;
	/**
	 * drawableRes1024 to drawableRes1049 take 2130838231 to 2130838256, each 2130837207 plus its
	 * index, so drawableRes1040 is 2130838247.
	 */
	public final static int drawableRes1024 = 2130838231;
	public final static int drawableRes1025 = 2130838232;
	public final static int drawableRes1026 = 2130838233;
	public final static int drawableRes1027 = 2130838234;
	public final static int drawableRes1028 = 2130838235;
	public final static int drawableRes1029 = 2130838236;
	public final static int drawableRes1030 = 2130838237;
	public final static int drawableRes1031 = 2130838238;
	public final static int drawableRes1032 = 2130838239;
	public final static int drawableRes1033 = 2130838240;
	public final static int drawableRes1034 = 2130838241;
	public final static int drawableRes1035 = 2130838242;
	public final static int drawableRes1036 = 2130838243;
	public final static int drawableRes1037 = 2130838244;
	public final static int drawableRes1038 = 2130838245;
	public final static int drawableRes1039 = 2130838246;
	public final static int drawableRes1040 = 2130838247;
	public final static int drawableRes1041 = 2130838248;
	public final static int drawableRes1042 = 2130838249;
	public final static int drawableRes1043 = 2130838250;
	public final static int drawableRes1044 = 2130838251;
	public final static int drawableRes1045 = 2130838252;
	public final static int drawableRes1046 = 2130838253;
	public final static int drawableRes1047 = 2130838254;
	public final static int drawableRes1048 = 2130838255;
	public final static int drawableRes1049 = 2130838256;
	/**
	 * drawableRes1050 takes lone value 2130837518, and its group's run covers 2130838283 to
	 * 2130838334.
	 */
	public final static int drawableRes1050 = 2130837518;
	/**
	 * drawableRes1051 to drawableRes1076 take 2130838309 to 2130838334, each 2130837258 plus its
	 * index. For example, drawableRes1060 is 2130837258 + 1060 = 2130838318.
	 */
	public final static int drawableRes1051 = 2130838309;
	public final static int drawableRes1052 = 2130838310;
	public final static int drawableRes1053 = 2130838311;
	public final static int drawableRes1054 = 2130838312;
	public final static int drawableRes1055 = 2130838313;
	public final static int drawableRes1056 = 2130838314;
	public final static int drawableRes1057 = 2130838315;
	public final static int drawableRes1058 = 2130838316;
	public final static int drawableRes1059 = 2130838317;
	public final static int drawableRes1060 = 2130838318;
	public final static int drawableRes1061 = 2130838319;
	public final static int drawableRes1062 = 2130838320;
	public final static int drawableRes1063 = 2130838321;
	public final static int drawableRes1064 = 2130838322;
	public final static int drawableRes1065 = 2130838323;
	public final static int drawableRes1066 = 2130838324;
	public final static int drawableRes1067 = 2130838325;
	public final static int drawableRes1068 = 2130838326;
	public final static int drawableRes1069 = 2130838327;
	public final static int drawableRes1070 = 2130838328;
	public final static int drawableRes1071 = 2130838329;
	public final static int drawableRes1072 = 2130838330;
	public final static int drawableRes1073 = 2130838331;
	public final static int drawableRes1074 = 2130838332;
	public final static int drawableRes1075 = 2130838333;
	public final static int drawableRes1076 = 2130838334;
	/**
	 * drawableRes1077 to drawableRes1102 take 2130838283 to 2130838308, each 2130837206 plus its
	 * index, so drawableRes1090 is 2130838296.
	 */
	public final static int drawableRes1077 = 2130838283;
	public final static int drawableRes1078 = 2130838284;
	public final static int drawableRes1079 = 2130838285;
	public final static int drawableRes1080 = 2130838286;
	public final static int drawableRes1081 = 2130838287;
	public final static int drawableRes1082 = 2130838288;
	public final static int drawableRes1083 = 2130838289;
	public final static int drawableRes1084 = 2130838290;
	public final static int drawableRes1085 = 2130838291;
	public final static int drawableRes1086 = 2130838292;
	public final static int drawableRes1087 = 2130838293;
	public final static int drawableRes1088 = 2130838294;
	public final static int drawableRes1089 = 2130838295;
	public final static int drawableRes1090 = 2130838296;
	public final static int drawableRes1091 = 2130838297;
	public final static int drawableRes1092 = 2130838298;
	public final static int drawableRes1093 = 2130838299;
	public final static int drawableRes1094 = 2130838300;
	public final static int drawableRes1095 = 2130838301;
	public final static int drawableRes1096 = 2130838302;
	public final static int drawableRes1097 = 2130838303;
	public final static int drawableRes1098 = 2130838304;
	public final static int drawableRes1099 = 2130838305;
	public final static int drawableRes1100 = 2130838306;
	public final static int drawableRes1101 = 2130838307;
	public final static int drawableRes1102 = 2130838308;
	/**
	 * drawableRes1103 takes lone value 2130837519, and its group's run covers 2130838335 to
	 * 2130838386.
	 */
	public final static int drawableRes1103 = 2130837519;
	/**
	 * drawableRes1104 to drawableRes1129 take 2130838361 to 2130838386, each 2130837257 plus its
	 * index. For example, drawableRes1120 is 2130837257 + 1120 = 2130838377.
	 */
	public final static int drawableRes1104 = 2130838361;
	public final static int drawableRes1105 = 2130838362;
	public final static int drawableRes1106 = 2130838363;
	public final static int drawableRes1107 = 2130838364;
	public final static int drawableRes1108 = 2130838365;
	public final static int drawableRes1109 = 2130838366;
	public final static int drawableRes1110 = 2130838367;
	public final static int drawableRes1111 = 2130838368;
	public final static int drawableRes1112 = 2130838369;
	public final static int drawableRes1113 = 2130838370;
	public final static int drawableRes1114 = 2130838371;
	public final static int drawableRes1115 = 2130838372;
	public final static int drawableRes1116 = 2130838373;
	public final static int drawableRes1117 = 2130838374;
	public final static int drawableRes1118 = 2130838375;
	public final static int drawableRes1119 = 2130838376;
	public final static int drawableRes1120 = 2130838377;
	public final static int drawableRes1121 = 2130838378;
	public final static int drawableRes1122 = 2130838379;
	public final static int drawableRes1123 = 2130838380;
	public final static int drawableRes1124 = 2130838381;
	public final static int drawableRes1125 = 2130838382;
	public final static int drawableRes1126 = 2130838383;
	public final static int drawableRes1127 = 2130838384;
	public final static int drawableRes1128 = 2130838385;
	public final static int drawableRes1129 = 2130838386;
	/**
	 * drawableRes1130 to drawableRes1155 take 2130838335 to 2130838360, each 2130837205 plus its
	 * index, so drawableRes1140 is 2130838345.
	 */
	public final static int drawableRes1130 = 2130838335;
	public final static int drawableRes1131 = 2130838336;
	public final static int drawableRes1132 = 2130838337;
	public final static int drawableRes1133 = 2130838338;
	public final static int drawableRes1134 = 2130838339;
	public final static int drawableRes1135 = 2130838340;
	public final static int drawableRes1136 = 2130838341;
	public final static int drawableRes1137 = 2130838342;
	public final static int drawableRes1138 = 2130838343;
	public final static int drawableRes1139 = 2130838344;
	public final static int drawableRes1140 = 2130838345;
	public final static int drawableRes1141 = 2130838346;
	public final static int drawableRes1142 = 2130838347;
	public final static int drawableRes1143 = 2130838348;
	public final static int drawableRes1144 = 2130838349;
	public final static int drawableRes1145 = 2130838350;
	public final static int drawableRes1146 = 2130838351;
	public final static int drawableRes1147 = 2130838352;
	public final static int drawableRes1148 = 2130838353;
	public final static int drawableRes1149 = 2130838354;
	public final static int drawableRes1150 = 2130838355;
	public final static int drawableRes1151 = 2130838356;
	public final static int drawableRes1152 = 2130838357;
	public final static int drawableRes1153 = 2130838358;
	public final static int drawableRes1154 = 2130838359;
	public final static int drawableRes1155 = 2130838360;
	/**
	 * drawableRes1156 takes lone value 2130837520 (g = 16), and its group's run covers 2130838387
	 * to 2130838438.
	 */
	public final static int drawableRes1156 = 2130837520;
	/**
	 * drawableRes1157 to drawableRes1182 take 2130838413 to 2130838438, each 2130837256 plus its
	 * index. For example, drawableRes1170 is 2130837256 + 1170 = 2130838426, and 2130837272 - 16
	 * gives the same constant.
	 */
	public final static int drawableRes1157 = 2130838413;
	public final static int drawableRes1158 = 2130838414;
	public final static int drawableRes1159 = 2130838415;
	public final static int drawableRes1160 = 2130838416;
	public final static int drawableRes1161 = 2130838417;
	public final static int drawableRes1162 = 2130838418;
	public final static int drawableRes1163 = 2130838419;
	public final static int drawableRes1164 = 2130838420;
	public final static int drawableRes1165 = 2130838421;
	public final static int drawableRes1166 = 2130838422;
	public final static int drawableRes1167 = 2130838423;
	public final static int drawableRes1168 = 2130838424;
	public final static int drawableRes1169 = 2130838425;
	public final static int drawableRes1170 = 2130838426;
	public final static int drawableRes1171 = 2130838427;
	public final static int drawableRes1172 = 2130838428;
	public final static int drawableRes1173 = 2130838429;
	public final static int drawableRes1174 = 2130838430;
	public final static int drawableRes1175 = 2130838431;
	public final static int drawableRes1176 = 2130838432;
	public final static int drawableRes1177 = 2130838433;
	public final static int drawableRes1178 = 2130838434;
	public final static int drawableRes1179 = 2130838435;
	public final static int drawableRes1180 = 2130838436;
	public final static int drawableRes1181 = 2130838437;
	public final static int drawableRes1182 = 2130838438;
	/**
	 * drawableRes1183 to drawableRes1208 take 2130838387 to 2130838412, each 2130837204 plus its
	 * index, so drawableRes1200 is 2130838404.
	 */
	public final static int drawableRes1183 = 2130838387;
	public final static int drawableRes1184 = 2130838388;
	public final static int drawableRes1185 = 2130838389;
	public final static int drawableRes1186 = 2130838390;
	public final static int drawableRes1187 = 2130838391;
	public final static int drawableRes1188 = 2130838392;
	public final static int drawableRes1189 = 2130838393;
	public final static int drawableRes1190 = 2130838394;
	public final static int drawableRes1191 = 2130838395;
	public final static int drawableRes1192 = 2130838396;
	public final static int drawableRes1193 = 2130838397;
	public final static int drawableRes1194 = 2130838398;
	public final static int drawableRes1195 = 2130838399;
	public final static int drawableRes1196 = 2130838400;
	public final static int drawableRes1197 = 2130838401;
	public final static int drawableRes1198 = 2130838402;
	public final static int drawableRes1199 = 2130838403;
	public final static int drawableRes1200 = 2130838404;
	public final static int drawableRes1201 = 2130838405;
	public final static int drawableRes1202 = 2130838406;
	public final static int drawableRes1203 = 2130838407;
	public final static int drawableRes1204 = 2130838408;
	public final static int drawableRes1205 = 2130838409;
	public final static int drawableRes1206 = 2130838410;
	public final static int drawableRes1207 = 2130838411;
	public final static int drawableRes1208 = 2130838412;
	/**
	 * drawableRes1209 takes lone value 2130837521, and its group's run covers 2130838439 to
	 * 2130838490.
	 */
	public final static int drawableRes1209 = 2130837521;
	/**
	 * drawableRes1210 to drawableRes1235 take 2130838465 to 2130838490, each 2130837255 plus its
	 * index. For example, drawableRes1220 is 2130837255 + 1220 = 2130838475.
	 */
	public final static int drawableRes1210 = 2130838465;
	public final static int drawableRes1211 = 2130838466;
	public final static int drawableRes1212 = 2130838467;
	public final static int drawableRes1213 = 2130838468;
	public final static int drawableRes1214 = 2130838469;
	public final static int drawableRes1215 = 2130838470;
	public final static int drawableRes1216 = 2130838471;
	public final static int drawableRes1217 = 2130838472;
	public final static int drawableRes1218 = 2130838473;
	public final static int drawableRes1219 = 2130838474;
	public final static int drawableRes1220 = 2130838475;
	public final static int drawableRes1221 = 2130838476;
	public final static int drawableRes1222 = 2130838477;
	public final static int drawableRes1223 = 2130838478;
	public final static int drawableRes1224 = 2130838479;
	public final static int drawableRes1225 = 2130838480;
	public final static int drawableRes1226 = 2130838481;
	public final static int drawableRes1227 = 2130838482;
	public final static int drawableRes1228 = 2130838483;
	public final static int drawableRes1229 = 2130838484;
	public final static int drawableRes1230 = 2130838485;
	public final static int drawableRes1231 = 2130838486;
	public final static int drawableRes1232 = 2130838487;
	public final static int drawableRes1233 = 2130838488;
	public final static int drawableRes1234 = 2130838489;
	public final static int drawableRes1235 = 2130838490;
	/**
	 * drawableRes1236 to drawableRes1261 take 2130838439 to 2130838464, each 2130837203 plus its
	 * index, so drawableRes1250 is 2130838453.
	 */
	public final static int drawableRes1236 = 2130838439;
	public final static int drawableRes1237 = 2130838440;
	public final static int drawableRes1238 = 2130838441;
	public final static int drawableRes1239 = 2130838442;
	public final static int drawableRes1240 = 2130838443;
	public final static int drawableRes1241 = 2130838444;
	public final static int drawableRes1242 = 2130838445;
	public final static int drawableRes1243 = 2130838446;
	public final static int drawableRes1244 = 2130838447;
	public final static int drawableRes1245 = 2130838448;
	public final static int drawableRes1246 = 2130838449;
	public final static int drawableRes1247 = 2130838450;
	public final static int drawableRes1248 = 2130838451;
	public final static int drawableRes1249 = 2130838452;
	public final static int drawableRes1250 = 2130838453;
	public final static int drawableRes1251 = 2130838454;
	public final static int drawableRes1252 = 2130838455;
	public final static int drawableRes1253 = 2130838456;
	public final static int drawableRes1254 = 2130838457;
	public final static int drawableRes1255 = 2130838458;
	public final static int drawableRes1256 = 2130838459;
	public final static int drawableRes1257 = 2130838460;
	public final static int drawableRes1258 = 2130838461;
	public final static int drawableRes1259 = 2130838462;
	public final static int drawableRes1260 = 2130838463;
	public final static int drawableRes1261 = 2130838464;
	/**
	 * drawableRes1262 takes lone value 2130837522, and its group's run covers 2130838491 to
	 * 2130838542.
	 */
	public final static int drawableRes1262 = 2130837522;
	/**
	 * drawableRes1263 to drawableRes1288 take 2130838517 to 2130838542, each 2130837254 plus its
	 * index. For example, drawableRes1280 is 2130837254 + 1280 = 2130838534.
	 */
	public final static int drawableRes1263 = 2130838517;
	public final static int drawableRes1264 = 2130838518;
	public final static int drawableRes1265 = 2130838519;
	public final static int drawableRes1266 = 2130838520;
	public final static int drawableRes1267 = 2130838521;
	public final static int drawableRes1268 = 2130838522;
	public final static int drawableRes1269 = 2130838523;
	public final static int drawableRes1270 = 2130838524;
	public final static int drawableRes1271 = 2130838525;
	public final static int drawableRes1272 = 2130838526;
	public final static int drawableRes1273 = 2130838527;
	public final static int drawableRes1274 = 2130838528;
	public final static int drawableRes1275 = 2130838529;
	public final static int drawableRes1276 = 2130838530;
	public final static int drawableRes1277 = 2130838531;
	public final static int drawableRes1278 = 2130838532;
	public final static int drawableRes1279 = 2130838533;
	public final static int drawableRes1280 = 2130838534;
	public final static int drawableRes1281 = 2130838535;
	public final static int drawableRes1282 = 2130838536;
	public final static int drawableRes1283 = 2130838537;
	public final static int drawableRes1284 = 2130838538;
	public final static int drawableRes1285 = 2130838539;
	public final static int drawableRes1286 = 2130838540;
	public final static int drawableRes1287 = 2130838541;
	public final static int drawableRes1288 = 2130838542;
	/**
	 * drawableRes1289 to drawableRes1314 take 2130838491 to 2130838516, each 2130837202 plus its
	 * index, so drawableRes1300 is 2130838502.
	 */
	public final static int drawableRes1289 = 2130838491;
	public final static int drawableRes1290 = 2130838492;
	public final static int drawableRes1291 = 2130838493;
	public final static int drawableRes1292 = 2130838494;
	public final static int drawableRes1293 = 2130838495;
	public final static int drawableRes1294 = 2130838496;
	public final static int drawableRes1295 = 2130838497;
	public final static int drawableRes1296 = 2130838498;
	public final static int drawableRes1297 = 2130838499;
	public final static int drawableRes1298 = 2130838500;
	public final static int drawableRes1299 = 2130838501;
	public final static int drawableRes1300 = 2130838502;
	public final static int drawableRes1301 = 2130838503;
	public final static int drawableRes1302 = 2130838504;
	public final static int drawableRes1303 = 2130838505;
	public final static int drawableRes1304 = 2130838506;
	public final static int drawableRes1305 = 2130838507;
	public final static int drawableRes1306 = 2130838508;
	public final static int drawableRes1307 = 2130838509;
	public final static int drawableRes1308 = 2130838510;
	public final static int drawableRes1309 = 2130838511;
	public final static int drawableRes1310 = 2130838512;
	public final static int drawableRes1311 = 2130838513;
	public final static int drawableRes1312 = 2130838514;
	public final static int drawableRes1313 = 2130838515;
	public final static int drawableRes1314 = 2130838516;
	/**
	 * drawableRes1315 takes lone value 2130837523, and its group's run covers 2130838543 to
	 * 2130838594.
	 */
	public final static int drawableRes1315 = 2130837523;
	/**
	 * drawableRes1316 to drawableRes1341 take 2130838569 to 2130838594, each 2130837253 plus its
	 * index. For example, drawableRes1330 is 2130837253 + 1330 = 2130838583.
	 */
	public final static int drawableRes1316 = 2130838569;
	public final static int drawableRes1317 = 2130838570;
	public final static int drawableRes1318 = 2130838571;
	public final static int drawableRes1319 = 2130838572;
	public final static int drawableRes1320 = 2130838573;
	public final static int drawableRes1321 = 2130838574;
	public final static int drawableRes1322 = 2130838575;
	public final static int drawableRes1323 = 2130838576;
	public final static int drawableRes1324 = 2130838577;
	public final static int drawableRes1325 = 2130838578;
	public final static int drawableRes1326 = 2130838579;
	public final static int drawableRes1327 = 2130838580;
	public final static int drawableRes1328 = 2130838581;
	public final static int drawableRes1329 = 2130838582;
	public final static int drawableRes1330 = 2130838583;
	public final static int drawableRes1331 = 2130838584;
	public final static int drawableRes1332 = 2130838585;
	public final static int drawableRes1333 = 2130838586;
	public final static int drawableRes1334 = 2130838587;
	public final static int drawableRes1335 = 2130838588;
	public final static int drawableRes1336 = 2130838589;
	public final static int drawableRes1337 = 2130838590;
	public final static int drawableRes1338 = 2130838591;
	public final static int drawableRes1339 = 2130838592;
	public final static int drawableRes1340 = 2130838593;
	public final static int drawableRes1341 = 2130838594;
	/**
	 * drawableRes1342 to drawableRes1367 take 2130838543 to 2130838568, each 2130837201 plus its
	 * index, so drawableRes1350 is 2130838551.
	 */
	public final static int drawableRes1342 = 2130838543;
	public final static int drawableRes1343 = 2130838544;
	public final static int drawableRes1344 = 2130838545;
	public final static int drawableRes1345 = 2130838546;
	public final static int drawableRes1346 = 2130838547;
	public final static int drawableRes1347 = 2130838548;
	public final static int drawableRes1348 = 2130838549;
	public final static int drawableRes1349 = 2130838550;
	public final static int drawableRes1350 = 2130838551;
	public final static int drawableRes1351 = 2130838552;
	public final static int drawableRes1352 = 2130838553;
	public final static int drawableRes1353 = 2130838554;
	public final static int drawableRes1354 = 2130838555;
	public final static int drawableRes1355 = 2130838556;
	public final static int drawableRes1356 = 2130838557;
	public final static int drawableRes1357 = 2130838558;
	public final static int drawableRes1358 = 2130838559;
	public final static int drawableRes1359 = 2130838560;
	public final static int drawableRes1360 = 2130838561;
	public final static int drawableRes1361 = 2130838562;
	public final static int drawableRes1362 = 2130838563;
	public final static int drawableRes1363 = 2130838564;
	public final static int drawableRes1364 = 2130838565;
	public final static int drawableRes1365 = 2130838566;
	public final static int drawableRes1366 = 2130838567;
	public final static int drawableRes1367 = 2130838568;
	/**
	 * drawableRes1368 takes lone value 2130837524, and its group's run covers 2130838595 to
	 * 2130838646.
	 */
	public final static int drawableRes1368 = 2130837524;
	/**
	 * drawableRes1369 to drawableRes1394 take 2130838621 to 2130838646, each 2130837252 plus its
	 * index. For example, drawableRes1380 is 2130837252 + 1380 = 2130838632.
	 */
	public final static int drawableRes1369 = 2130838621;
	public final static int drawableRes1370 = 2130838622;
	public final static int drawableRes1371 = 2130838623;
	public final static int drawableRes1372 = 2130838624;
	public final static int drawableRes1373 = 2130838625;
	public final static int drawableRes1374 = 2130838626;
	public final static int drawableRes1375 = 2130838627;
	public final static int drawableRes1376 = 2130838628;
	public final static int drawableRes1377 = 2130838629;
	public final static int drawableRes1378 = 2130838630;
	public final static int drawableRes1379 = 2130838631;
	public final static int drawableRes1380 = 2130838632;
	public final static int drawableRes1381 = 2130838633;
	public final static int drawableRes1382 = 2130838634;
	public final static int drawableRes1383 = 2130838635;
	public final static int drawableRes1384 = 2130838636;
	public final static int drawableRes1385 = 2130838637;
	public final static int drawableRes1386 = 2130838638;
	public final static int drawableRes1387 = 2130838639;
	public final static int drawableRes1388 = 2130838640;
	public final static int drawableRes1389 = 2130838641;
	public final static int drawableRes1390 = 2130838642;
	public final static int drawableRes1391 = 2130838643;
	public final static int drawableRes1392 = 2130838644;
	public final static int drawableRes1393 = 2130838645;
	public final static int drawableRes1394 = 2130838646;
	/**
	 * drawableRes1395 to drawableRes1420 take 2130838595 to 2130838620, each 2130837200 plus its
	 * index, so drawableRes1410 is 2130838610.
	 */
	public final static int drawableRes1395 = 2130838595;
	public final static int drawableRes1396 = 2130838596;
	public final static int drawableRes1397 = 2130838597;
	public final static int drawableRes1398 = 2130838598;
	public final static int drawableRes1399 = 2130838599;
	public final static int drawableRes1400 = 2130838600;
	public final static int drawableRes1401 = 2130838601;
	public final static int drawableRes1402 = 2130838602;
	public final static int drawableRes1403 = 2130838603;
	public final static int drawableRes1404 = 2130838604;
	public final static int drawableRes1405 = 2130838605;
	public final static int drawableRes1406 = 2130838606;
	public final static int drawableRes1407 = 2130838607;
	public final static int drawableRes1408 = 2130838608;
	public final static int drawableRes1409 = 2130838609;
	public final static int drawableRes1410 = 2130838610;
	public final static int drawableRes1411 = 2130838611;
	public final static int drawableRes1412 = 2130838612;
	public final static int drawableRes1413 = 2130838613;
	public final static int drawableRes1414 = 2130838614;
	public final static int drawableRes1415 = 2130838615;
	public final static int drawableRes1416 = 2130838616;
	public final static int drawableRes1417 = 2130838617;
	public final static int drawableRes1418 = 2130838618;
	public final static int drawableRes1419 = 2130838619;
	public final static int drawableRes1420 = 2130838620;
	/**
	 * drawableRes1421 takes lone value 2130837525, and its group's run covers 2130838647 to
	 * 2130838698.
	 */
	public final static int drawableRes1421 = 2130837525;
	/**
	 * drawableRes1422 to drawableRes1447 take 2130838673 to 2130838698, each 2130837251 plus its
	 * index. For example, drawableRes1440 is 2130837251 + 1440 = 2130838691.
	 */
	public final static int drawableRes1422 = 2130838673;
	public final static int drawableRes1423 = 2130838674;
	public final static int drawableRes1424 = 2130838675;
	public final static int drawableRes1425 = 2130838676;
	public final static int drawableRes1426 = 2130838677;
	public final static int drawableRes1427 = 2130838678;
	public final static int drawableRes1428 = 2130838679;
	public final static int drawableRes1429 = 2130838680;
	public final static int drawableRes1430 = 2130838681;
	public final static int drawableRes1431 = 2130838682;
	public final static int drawableRes1432 = 2130838683;
	public final static int drawableRes1433 = 2130838684;
	public final static int drawableRes1434 = 2130838685;
	public final static int drawableRes1435 = 2130838686;
	public final static int drawableRes1436 = 2130838687;
	public final static int drawableRes1437 = 2130838688;
	public final static int drawableRes1438 = 2130838689;
	public final static int drawableRes1439 = 2130838690;
	public final static int drawableRes1440 = 2130838691;
	public final static int drawableRes1441 = 2130838692;
	public final static int drawableRes1442 = 2130838693;
	public final static int drawableRes1443 = 2130838694;
	public final static int drawableRes1444 = 2130838695;
	public final static int drawableRes1445 = 2130838696;
	public final static int drawableRes1446 = 2130838697;
	public final static int drawableRes1447 = 2130838698;
	/**
	 * drawableRes1448 to drawableRes1473 take 2130838647 to 2130838672, each 2130837199 plus its
	 * index, so drawableRes1460 is 2130838659.
	 */
	public final static int drawableRes1448 = 2130838647;
	public final static int drawableRes1449 = 2130838648;
	public final static int drawableRes1450 = 2130838649;
	public final static int drawableRes1451 = 2130838650;
	public final static int drawableRes1452 = 2130838651;
	public final static int drawableRes1453 = 2130838652;
	public final static int drawableRes1454 = 2130838653;
	public final static int drawableRes1455 = 2130838654;
	public final static int drawableRes1456 = 2130838655;
	public final static int drawableRes1457 = 2130838656;
	public final static int drawableRes1458 = 2130838657;
	public final static int drawableRes1459 = 2130838658;
	public final static int drawableRes1460 = 2130838659;
	public final static int drawableRes1461 = 2130838660;
	public final static int drawableRes1462 = 2130838661;
	public final static int drawableRes1463 = 2130838662;
	public final static int drawableRes1464 = 2130838663;
	public final static int drawableRes1465 = 2130838664;
	public final static int drawableRes1466 = 2130838665;
	public final static int drawableRes1467 = 2130838666;
	public final static int drawableRes1468 = 2130838667;
	public final static int drawableRes1469 = 2130838668;
	public final static int drawableRes1470 = 2130838669;
	public final static int drawableRes1471 = 2130838670;
	public final static int drawableRes1472 = 2130838671;
	public final static int drawableRes1473 = 2130838672;
	/**
	 * drawableRes1474 takes lone value 2130837526, and its group's run covers 2130838699 to
	 * 2130838750.
	 */
	public final static int drawableRes1474 = 2130837526;
	/**
	 * drawableRes1475 to drawableRes1500 take 2130838725 to 2130838750, each 2130837250 plus its
	 * index. For example, drawableRes1490 is 2130837250 + 1490 = 2130838740.
	 */
	public final static int drawableRes1475 = 2130838725;
	public final static int drawableRes1476 = 2130838726;
	public final static int drawableRes1477 = 2130838727;
	public final static int drawableRes1478 = 2130838728;
	public final static int drawableRes1479 = 2130838729;
	public final static int drawableRes1480 = 2130838730;
	public final static int drawableRes1481 = 2130838731;
	public final static int drawableRes1482 = 2130838732;
	public final static int drawableRes1483 = 2130838733;
	public final static int drawableRes1484 = 2130838734;
	public final static int drawableRes1485 = 2130838735;
	public final static int drawableRes1486 = 2130838736;
	public final static int drawableRes1487 = 2130838737;
	public final static int drawableRes1488 = 2130838738;
	public final static int drawableRes1489 = 2130838739;
	public final static int drawableRes1490 = 2130838740;
	public final static int drawableRes1491 = 2130838741;
	public final static int drawableRes1492 = 2130838742;
	public final static int drawableRes1493 = 2130838743;
	public final static int drawableRes1494 = 2130838744;
	public final static int drawableRes1495 = 2130838745;
	public final static int drawableRes1496 = 2130838746;
	public final static int drawableRes1497 = 2130838747;
	public final static int drawableRes1498 = 2130838748;
	public final static int drawableRes1499 = 2130838749;
	public final static int drawableRes1500 = 2130838750;
	/**
	 * drawableRes1501 to drawableRes1526 take 2130838699 to 2130838724, each 2130837198 plus its
	 * index, so drawableRes1510 is 2130838708.
	 */
	public final static int drawableRes1501 = 2130838699;
	public final static int drawableRes1502 = 2130838700;
	public final static int drawableRes1503 = 2130838701;
	public final static int drawableRes1504 = 2130838702;
	public final static int drawableRes1505 = 2130838703;
	public final static int drawableRes1506 = 2130838704;
	public final static int drawableRes1507 = 2130838705;
	public final static int drawableRes1508 = 2130838706;
	public final static int drawableRes1509 = 2130838707;
	public final static int drawableRes1510 = 2130838708;
	public final static int drawableRes1511 = 2130838709;
	public final static int drawableRes1512 = 2130838710;
	public final static int drawableRes1513 = 2130838711;
	public final static int drawableRes1514 = 2130838712;
	public final static int drawableRes1515 = 2130838713;
	public final static int drawableRes1516 = 2130838714;
	public final static int drawableRes1517 = 2130838715;
	public final static int drawableRes1518 = 2130838716;
	public final static int drawableRes1519 = 2130838717;
	public final static int drawableRes1520 = 2130838718;
	public final static int drawableRes1521 = 2130838719;
	public final static int drawableRes1522 = 2130838720;
	public final static int drawableRes1523 = 2130838721;
	public final static int drawableRes1524 = 2130838722;
	public final static int drawableRes1525 = 2130838723;
	public final static int drawableRes1526 = 2130838724;
	/**
	 * drawableRes1527 takes lone value 2130837527, and its group's run covers 2130838751 to
	 * 2130838802.
	 */
	public final static int drawableRes1527 = 2130837527;
	/**
	 * drawableRes1528 to drawableRes1553 take 2130838777 to 2130838802, each 2130837249 plus its
	 * index. For example, drawableRes1540 is 2130837249 + 1540 = 2130838789.
	 */
	public final static int drawableRes1528 = 2130838777;
	public final static int drawableRes1529 = 2130838778;
	public final static int drawableRes1530 = 2130838779;
	public final static int drawableRes1531 = 2130838780;
	public final static int drawableRes1532 = 2130838781;
	public final static int drawableRes1533 = 2130838782;
	public final static int drawableRes1534 = 2130838783;
	public final static int drawableRes1535 = 2130838784;
	public final static int drawableRes1536 = 2130838785;
	public final static int drawableRes1537 = 2130838786;
	public final static int drawableRes1538 = 2130838787;
	public final static int drawableRes1539 = 2130838788;
	public final static int drawableRes1540 = 2130838789;
	public final static int drawableRes1541 = 2130838790;
	public final static int drawableRes1542 = 2130838791;
	public final static int drawableRes1543 = 2130838792;
	public final static int drawableRes1544 = 2130838793;
	public final static int drawableRes1545 = 2130838794;
	public final static int drawableRes1546 = 2130838795;
	public final static int drawableRes1547 = 2130838796;
	public final static int drawableRes1548 = 2130838797;
	public final static int drawableRes1549 = 2130838798;
	public final static int drawableRes1550 = 2130838799;
	public final static int drawableRes1551 = 2130838800;
	public final static int drawableRes1552 = 2130838801;
	public final static int drawableRes1553 = 2130838802;
	/**
	 * drawableRes1554 to drawableRes1579 take 2130838751 to 2130838776, each 2130837197 plus its
	 * index, so drawableRes1570 is 2130838767.
	 */
	public final static int drawableRes1554 = 2130838751;
	public final static int drawableRes1555 = 2130838752;
	public final static int drawableRes1556 = 2130838753;
	public final static int drawableRes1557 = 2130838754;
	public final static int drawableRes1558 = 2130838755;
	public final static int drawableRes1559 = 2130838756;
	public final static int drawableRes1560 = 2130838757;
	public final static int drawableRes1561 = 2130838758;
	public final static int drawableRes1562 = 2130838759;
	public final static int drawableRes1563 = 2130838760;
	public final static int drawableRes1564 = 2130838761;
	public final static int drawableRes1565 = 2130838762;
	public final static int drawableRes1566 = 2130838763;
	public final static int drawableRes1567 = 2130838764;
	public final static int drawableRes1568 = 2130838765;
	public final static int drawableRes1569 = 2130838766;
	public final static int drawableRes1570 = 2130838767;
	public final static int drawableRes1571 = 2130838768;
	public final static int drawableRes1572 = 2130838769;
	public final static int drawableRes1573 = 2130838770;
	public final static int drawableRes1574 = 2130838771;
	public final static int drawableRes1575 = 2130838772;
	public final static int drawableRes1576 = 2130838773;
	public final static int drawableRes1577 = 2130838774;
	public final static int drawableRes1578 = 2130838775;
	public final static int drawableRes1579 = 2130838776;
	/**
	 * drawableRes1580 takes lone value 2130837528, and its group's run covers 2130838803 to
	 * 2130838854.
	 */
	public final static int drawableRes1580 = 2130837528;
	/**
	 * drawableRes1581 to drawableRes1606 take 2130838829 to 2130838854, each 2130837248 plus its
	 * index. For example, drawableRes1600 is 2130837248 + 1600 = 2130838848.
	 */
	public final static int drawableRes1581 = 2130838829;
	public final static int drawableRes1582 = 2130838830;
	public final static int drawableRes1583 = 2130838831;
	public final static int drawableRes1584 = 2130838832;
	public final static int drawableRes1585 = 2130838833;
	public final static int drawableRes1586 = 2130838834;
	public final static int drawableRes1587 = 2130838835;
	public final static int drawableRes1588 = 2130838836;
	public final static int drawableRes1589 = 2130838837;
	public final static int drawableRes1590 = 2130838838;
	public final static int drawableRes1591 = 2130838839;
	public final static int drawableRes1592 = 2130838840;
	public final static int drawableRes1593 = 2130838841;
	public final static int drawableRes1594 = 2130838842;
	public final static int drawableRes1595 = 2130838843;
	public final static int drawableRes1596 = 2130838844;
	public final static int drawableRes1597 = 2130838845;
	public final static int drawableRes1598 = 2130838846;
	public final static int drawableRes1599 = 2130838847;
	public final static int drawableRes1600 = 2130838848;
	public final static int drawableRes1601 = 2130838849;
	public final static int drawableRes1602 = 2130838850;
	public final static int drawableRes1603 = 2130838851;
	public final static int drawableRes1604 = 2130838852;
	public final static int drawableRes1605 = 2130838853;
	public final static int drawableRes1606 = 2130838854;
	/**
	 * drawableRes1607 to drawableRes1632 take 2130838803 to 2130838828, each 2130837196 plus its
	 * index, so drawableRes1620 is 2130838816.
	 */
	public final static int drawableRes1607 = 2130838803;
	public final static int drawableRes1608 = 2130838804;
	public final static int drawableRes1609 = 2130838805;
	public final static int drawableRes1610 = 2130838806;
	public final static int drawableRes1611 = 2130838807;
	public final static int drawableRes1612 = 2130838808;
	public final static int drawableRes1613 = 2130838809;
	public final static int drawableRes1614 = 2130838810;
	public final static int drawableRes1615 = 2130838811;
	public final static int drawableRes1616 = 2130838812;
	public final static int drawableRes1617 = 2130838813;
	public final static int drawableRes1618 = 2130838814;
	public final static int drawableRes1619 = 2130838815;
	public final static int drawableRes1620 = 2130838816;
	public final static int drawableRes1621 = 2130838817;
	public final static int drawableRes1622 = 2130838818;
	public final static int drawableRes1623 = 2130838819;
	public final static int drawableRes1624 = 2130838820;
	public final static int drawableRes1625 = 2130838821;
	public final static int drawableRes1626 = 2130838822;
	public final static int drawableRes1627 = 2130838823;
	public final static int drawableRes1628 = 2130838824;
	public final static int drawableRes1629 = 2130838825;
	public final static int drawableRes1630 = 2130838826;
	public final static int drawableRes1631 = 2130838827;
	public final static int drawableRes1632 = 2130838828;
	/**
	 * drawableRes1633 takes 2130837529, the last lone value of the series (g = 25), and its
	 * group's run covers 2130838855 to 2130838906. 2130838906 sits directly below 2130838907,
	 * where drawableRes27 began, so the later series and the leading groups join without a gap.
	 */
	public final static int drawableRes1633 = 2130837529;
	/**
	 * drawableRes1634 to drawableRes1659 take 2130838881 to 2130838906, each 2130837247 plus its
	 * index. For example, drawableRes1650 is 2130837247 + 1650 = 2130838897, and 2130837272 - 25
	 * gives the same constant.
	 */
	public final static int drawableRes1634 = 2130838881;
	public final static int drawableRes1635 = 2130838882;
	public final static int drawableRes1636 = 2130838883;
	public final static int drawableRes1637 = 2130838884;
	public final static int drawableRes1638 = 2130838885;
	public final static int drawableRes1639 = 2130838886;
	public final static int drawableRes1640 = 2130838887;
	public final static int drawableRes1641 = 2130838888;
	public final static int drawableRes1642 = 2130838889;
	public final static int drawableRes1643 = 2130838890;
	public final static int drawableRes1644 = 2130838891;
	public final static int drawableRes1645 = 2130838892;
	public final static int drawableRes1646 = 2130838893;
	public final static int drawableRes1647 = 2130838894;
	public final static int drawableRes1648 = 2130838895;
	public final static int drawableRes1649 = 2130838896;
	public final static int drawableRes1650 = 2130838897;
	public final static int drawableRes1651 = 2130838898;
	public final static int drawableRes1652 = 2130838899;
	public final static int drawableRes1653 = 2130838900;
	public final static int drawableRes1654 = 2130838901;
	public final static int drawableRes1655 = 2130838902;
	public final static int drawableRes1656 = 2130838903;
	public final static int drawableRes1657 = 2130838904;
	public final static int drawableRes1658 = 2130838905;
	public final static int drawableRes1659 = 2130838906;
	/**
	 * drawableRes1660 to drawableRes1685 take 2130838855 to 2130838880, each 2130837195 plus its
	 * index, so drawableRes1670 is 2130838865. drawableRes1685 is the last name, at 2130838880.
	 */
	public final static int drawableRes1660 = 2130838855;
	public final static int drawableRes1661 = 2130838856;
	public final static int drawableRes1662 = 2130838857;
	public final static int drawableRes1663 = 2130838858;
	public final static int drawableRes1664 = 2130838859;
	public final static int drawableRes1665 = 2130838860;
	public final static int drawableRes1666 = 2130838861;
	public final static int drawableRes1667 = 2130838862;
	public final static int drawableRes1668 = 2130838863;
	public final static int drawableRes1669 = 2130838864;
	public final static int drawableRes1670 = 2130838865;
	public final static int drawableRes1671 = 2130838866;
	public final static int drawableRes1672 = 2130838867;
	public final static int drawableRes1673 = 2130838868;
	public final static int drawableRes1674 = 2130838869;
	public final static int drawableRes1675 = 2130838870;
	public final static int drawableRes1676 = 2130838871;
	public final static int drawableRes1677 = 2130838872;
	public final static int drawableRes1678 = 2130838873;
	public final static int drawableRes1679 = 2130838874;
	public final static int drawableRes1680 = 2130838875;
	public final static int drawableRes1681 = 2130838876;
	public final static int drawableRes1682 = 2130838877;
	public final static int drawableRes1683 = 2130838878;
	public final static int drawableRes1684 = 2130838879;
	public final static int drawableRes1685 = 2130838880;
}
