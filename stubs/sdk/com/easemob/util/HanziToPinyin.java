// Stand-in for the Easemob chat SDK's HanziToPinyin: splits a text into tokens and gives each Han
// character its pinyin. Chinese collation orders Han characters by pinyin, so a character reads as
// the syllable of the last boundary character (the first character of a syllable in that order)
// that does not sort after it. The JDK's Chinese Collator orders the common (GB2312 level-1)
// characters by their usual reading; Android's ICU Collator orders all the others.
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
	/** Boundary character and syllable pairs in the order of the JDK's Chinese Collator. */
	private static final String COMMON_BOUNDARIES =
			"啊A埃AI鞍AN肮ANG凹AO芭BA白BAI斑BAN邦BANG苞BAO杯BEI奔BEN崩BENG逼BI鞭BIAN标BIAO鳖BIE彬BIN兵BING玻BO捕BU擦CA猜CAI餐CAN苍CANG操CAO厕CE层CENG插CHA拆CHAI搀CHAN昌CHANG超CHAO车CHE郴CHEN撑CHENG吃CHI充CHONG抽CHOU初CHU" +
			"揣CHUAI川CHUAN疮CHUANG吹CHUI春CHUN戳CHUO疵CI聪CONG凑COU粗CU蹿CUAN摧CUI村CUN磋CUO搭DA呆DAI耽DAN当DANG刀DAO德DE蹬DENG堤DI颠DIAN碉DIAO跌DIE丁DING丢DIU东DONG兜DOU督DU端DUAN堆DUI墩DUN掇DUO蛾E恩EN而ER发FA藩FAN坊FANG" +
			"菲FEI芬FEN丰FENG佛FO否FOU夫FU噶GA该GAI干GAN冈GANG篙GAO哥GE给GEI根GEN耕GENG工GONG钩GOU辜GU刮GUA乖GUAI棺GUAN光GUANG瑰GUI辊GUN锅GUO哈HA骸HAI酣HAN夯HANG壕HAO呵HE嘿HEI痕HEN哼HENG轰HONG喉HOU呼HU花HUA槐HUAI欢HUAN" +
			"荒HUANG灰HUI荤HUN豁HUO击JI嘉JIA歼JIAN僵JIANG蕉JIAO揭JIE巾JIN荆JING炯JIONG揪JIU鞠JU捐JUAN撅JUE均JUN喀KA开KAI刊KAN康KANG考KAO坷KE肯KEN坑KENG空KONG抠KOU枯KU夸KUA块KUAI宽KUAN匡KUANG亏KUI坤KUN括KUO垃LA莱LAI蓝LAN琅LANG" +
			"捞LAO勒LE雷LEI棱LENG厘LI俩LIA联LIAN粮LIANG撩LIAO列LIE琳LIN玲LING溜LIU龙LONG楼LOU芦LU峦LUAN掠LUE抡LUN萝LUO妈MA埋MAI瞒MAN芒MANG猫MAO么ME玫MEI门MEN萌MENG眯MI棉MIAN苗MIAO蔑MIE民MIN明MING谬MIU摸MO谋MOU拇MU拿NA" +
			"氖NAI南NAN囊NANG挠NAO呢NE馁NEI嫩NEN能NENG妮NI蔫NIAN娘NIANG鸟NIAO捏NIE您NIN柠NING牛NIU脓NONG奴NU暖NUAN虐NUE挪NUO哦O欧OU啪PA拍PAI攀PAN乓PANG抛PAO呸PEI喷PEN砰PENG坯PI篇PIAN飘PIAO撇PIE拼PIN乒PING坡PO剖POU扑PU" +
			"期QI掐QIA牵QIAN枪QIANG橇QIAO切QIE钦QIN青QING琼QIONG秋QIU趋QU圈QUAN缺QUE裙QUN然RAN瓤RANG饶RAO惹RE壬REN扔RENG日RI戎RONG揉ROU茹RU软RUAN蕊RUI闰RUN若RUO撒SA腮SAI三SAN桑SANG搔SAO瑟SE森SEN僧SENG莎SHA筛SHAI珊SHAN墒SHANG" +
			"梢SHAO奢SHE砷SHEN声SHENG师SHI收SHOU蔬SHU刷SHUA摔SHUAI栓SHUAN霜SHUANG谁SHUI吮SHUN说SHUO斯SI松SONG搜SOU苏SU酸SUAN虽SUI孙SUN蓑SUO塌TA胎TAI坍TAN汤TANG掏TAO特TE藤TENG梯TI天TIAN挑TIAO贴TIE厅TING通TONG偷TOU凸TU湍TUAN推TUI吞TUN" +
			"拖TUO挖WA歪WAI豌WAN汪WANG威WEI瘟WEN嗡WENG挝WO巫WU昔XI瞎XIA掀XIAN相XIANG萧XIAO楔XIE薪XIN星XING兄XIONG休XIU墟XU轩XUAN靴XUE勋XUN压YA焉YAN殃YANG邀YAO椰YE一YI茵YIN英YING哟YO拥YONG幽YOU迂YU鸳YUAN曰YUE耘YUN匝ZA" +
			"栽ZAI咱ZAN赃ZANG遭ZAO责ZE贼ZEI怎ZEN增ZENG扎ZHA摘ZHAI瞻ZHAN樟ZHANG招ZHAO遮ZHE珍ZHEN蒸ZHENG芝ZHI中ZHONG舟ZHOU珠ZHU抓ZHUA拽ZHUAI专ZHUAN桩ZHUANG椎ZHUI谆ZHUN捉ZHUO兹ZI鬃ZONG邹ZOU租ZU钻ZUAN嘴ZUI尊ZUN昨ZUO";
	/** Boundary character and syllable pairs in the order of ICU's Chinese Collator. */
	private static final String ICU_BOUNDARIES =
			"阿A哎AI安AN肮ANG凹AO丷BA挀BAI扳BAN邦BANG勹BAO卑BEI奔BEN伻BENG屄BI边BIAN灬BIAO憋BIE汃BIN冫BING癶BO峬BU嚓CA偲CAI参CAN仓CANG撡CAO冊CE嵾CEN曽CENG叉CHA芆CHAI辿CHAN伥CHANG抄CHAO车CHE抻CHEN阷CHENG吃CHI充CHONG抽CHOU" +
			"出CHU歘CHUA揣CHUAI巛CHUAN刅CHUANG吹CHUI旾CHUN逴CHUO呲CI匆CONG凑COU粗CU汆CUAN崔CUI邨CUN搓CUO咑DA呆DAI丹DAN当DANG刀DAO嘚DE扥DEN灯DENG氐DI甸DIAN刁DIAO爹DIE丁DING丟DIU东DONG吺DOU厾DU耑DUAN垖DUI吨DUN多DUO妸E诶EI奀EN" +
			"鞥ENG儿ER发FA帆FAN匚FANG飞FEI分FEN丰FENG覅FIAO仏FO紑FOU夫FU旮GA侅GAI甘GAN冈GANG皋GAO戈GE给GEI根GEN刯GENG工GONG勾GOU估GU瓜GUA乖GUAI关GUAN光GUANG归GUI丨GUN呙GUO哈HA咍HAI佄HAN夯HANG茠HAO诃HE黒HEI拫HEN亨HENG" +
			"叿HONG齁HOU乎HU花HUA怀HUAI欢HUAN巟HUANG灰HUI昏HUN吙HUO丌JI加JIA戋JIAN江JIANG艽JIAO阶JIE巾JIN坕JING冂JIONG丩JIU凥JU姢JUAN噘JUE军JUN咔KA开KAI刊KAN忼KANG尻KAO匼KE剋KEI肎KEN劥KENG空KONG抠KOU扝KU夸KUA㧟KUAI宽KUAN匡KUANG" +
			"亏KUI坤KUN扩KUO垃LA来LAI兰LAN啷LANG捞LAO仂LE勒LEI崚LENG哩LI俩LIA奁LIAN良LIANG撩LIAO毟LIE拎LIN伶LING溜LIU龙LONG䁖LOU噜LU娈LUAN掠LUE抡LUN罗LUO呣M妈MA埋MAI嫚MAN牤MANG猫MAO嚒ME呅MEI椚MEN擝MENG咪MI宀MIAN喵MIAO" +
			"乜MIE民MIN名MING谬MIU摸MO哞MOU毪MU拏NA腉NAI囡NAN囔NANG孬NAO疒NE娞NEI恁NEN能NENG妮NI拈NIAN娘NIANG鸟NIAO捏NIE囜NIN宁NING妞NIU农NONG羺NOU奴NU奻NUAN疟NUE黁NUN郍NUO喔O讴OU妑PA拍PAI眅PAN乓PANG抛PAO呸PEI喷PEN" +
			"匉PENG丕PI囨PIAN剽PIAO氕PIE姘PIN乒PING钋PO剖POU仆PU七QI掐QIA千QIAN呛QIANG悄QIAO苆QIE亲QIN靑QING卭QIONG丘QIU区QU奍QUAN缺QUE夋QUN呥RAN穣RANG娆RAO惹RE人REN扔RENG日RI茸RONG厹ROU邚RU挼RUA堧RUAN婑RUI瞤RUN捼RUO仨SA" +
			"毢SAI三SAN桒SANG掻SAO閪SE森SEN僧SENG杀SHA筛SHAI山SHAN伤SHANG弰SHAO奢SHE谁SHEI申SHEN升SHENG尸SHI収SHOU书SHU刷SHUA衰SHUAI闩SHUAN双SHUANG脽SHUI吮SHUN说SHUO厶SI忪SONG凁SOU苏SU狻SUAN夊SUI孙SUN唆SUO他TA囼TAI坍TAN汤TANG夲TAO忑TE" +
			"螣TENG剔TI天TIAN旫TIAO帖TIE厅TING囲TONG偷TOU凸TU湍TUAN推TUI吞TUN乇TUO屲WA歪WAI弯WAN尣WANG危WEI昷WEN翁WENG挝WO乌WU夕XI虲XIA仙XIAN乡XIANG灱XIAO些XIE心XIN星XING凶XIONG休XIU吁XU吅XUAN削XUE坃XUN丫YA恹YAN央YANG幺YAO" +
			"倻YE一YI囙YIN应YING哟YO佣YONG优YOU込YU囦YUAN曰YUE晕YUN帀ZA災ZAI兂ZAN匨ZANG傮ZAO则ZE贼ZEI怎ZEN囎ZENG扎ZHA夈ZHAI枬ZHAN张ZHANG佋ZHAO蜇ZHE贞ZHEN凧ZHENG之ZHI中ZHONG州ZHOU朱ZHU抓ZHUA拽ZHUAI专ZHUAN妆ZHUANG隹ZHUI宒ZHUN卓ZHUO乲ZI" +
			"宗ZONG邹ZOU租ZU钻ZUAN厜ZUI尊ZUN昨ZUO";
	/** The last character that the JDK's Collator places in pinyin order. */
	private static final String COMMON_LAST = "\u5ea7";

	private static final HanziToPinyin INSTANCE = new HanziToPinyin();

	private final Collator commonCollator = Collator.getInstance(Locale.CHINA);
	private final android.icu.text.Collator icuCollator = android.icu.text.Collator.getInstance(Locale.CHINA);
	private final String[] commonChars, commonPinyins, icuChars, icuPinyins;

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin() {
		String[] common = COMMON_BOUNDARIES.split("(?<=[A-Z])(?=[^A-Z])");
		commonChars = new String[common.length];
		commonPinyins = new String[common.length];
		split(common, commonChars, commonPinyins);
		String[] icu = ICU_BOUNDARIES.split("(?<=[A-Z])(?=[^A-Z])");
		icuChars = new String[icu.length];
		icuPinyins = new String[icu.length];
		split(icu, icuChars, icuPinyins);
	}

	private static void split(String[] pairs, String[] chars, String[] pinyins) {
		for (int i = 0; i < pairs.length; i++) {
			chars[i] = pairs[i].substring(0, 1);
			pinyins[i] = pairs[i].substring(1);
		}
	}

	public static HanziToPinyin getInstance() {
		return INSTANCE;
	}

	/** Latin and other runs become one token each (spaces split them); each Han character is one. */
	public synchronized ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder run = new StringBuilder();
		int runType = Token.LATIN;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.isWhitespace(c)) {
				flush(tokens, run, runType);
				continue;
			}
			String pinyin = pinyinOf(c);
			if (pinyin != null) {
				flush(tokens, run, runType);
				tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
				continue;
			}
			int type = c < 256 ? Token.LATIN : Token.UNKNOWN;
			if (type != runType) {
				flush(tokens, run, runType);
				runType = type;
			}
			run.append(c);
		}
		flush(tokens, run, runType);
		return tokens;
	}

	private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
		if (run.length() > 0) {
			tokens.add(new Token(type, run.toString(), run.toString()));
			run.setLength(0);
		}
	}

	/** The upper-case syllable of a Han character, or null for any other character. */
	private String pinyinOf(char c) {
		if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
			return null;
		}
		String s = String.valueOf(c);
		if (commonCollator.compare(s, commonChars[0]) >= 0 && commonCollator.compare(s, COMMON_LAST) <= 0) {
			return commonPinyins[lastNotAfter(commonCollator, commonChars, s)];
		}
		int i = lastNotAfter(icuCollator, icuChars, s);
		return i < 0 ? null : icuPinyins[i];
	}

	/** Index of the last boundary that does not sort after s, or -1. */
	private static int lastNotAfter(java.util.Comparator<Object> collator, String[] boundaries, String s) {
		int lo = -1;
		int hi = boundaries.length - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) >>> 1;
			if (collator.compare(boundaries[mid], s) <= 0) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		return lo;
	}
}
