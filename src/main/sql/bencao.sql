-- The herb database bundled as res/raw/bencao (R.raw.bencao); the build makes it from this file:
--   sqlite3 target/generated-res/raw/bencao < src/main/sql/bencao.sql
PRAGMA user_version = 1;

CREATE TABLE herb_cat (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE herb (id INTEGER PRIMARY KEY, name TEXT, alias TEXT, cat_id INTEGER, cat_name TEXT,
    yaowei TEXT, yaoxing TEXT, duxing TEXT, guijing TEXT, pic TEXT, zhuzhi TEXT, fufang TEXT,
    first_book TEXT, memo TEXT);
CREATE TABLE gongxiao_cat (f_id INTEGER, f_name TEXT, s_name TEXT);
CREATE TABLE gongxiao (bencao_id INTEGER, cat_f_name TEXT, cat_s_name TEXT);
CREATE TABLE knowledge (id INTEGER PRIMARY KEY, rid INTEGER, title TEXT, filepath TEXT);
CREATE TABLE config (name TEXT PRIMARY KEY, value TEXT);

INSERT INTO config VALUES ('PIC_TYPE_SELECTED_INDEX', '1');
INSERT INTO config VALUES ('READ_MODEL_SELECTED', '1');
INSERT INTO config VALUES ('SOFT_AUTO_CHECKUPDATE', 'true');

INSERT INTO herb_cat VALUES (1, '水部');
INSERT INTO herb_cat VALUES (2, '火部');
INSERT INTO herb_cat VALUES (3, '土部');
INSERT INTO herb_cat VALUES (4, '金部');
INSERT INTO herb_cat VALUES (5, '石部');
INSERT INTO herb_cat VALUES (6, '草部');
INSERT INTO herb_cat VALUES (7, '谷部');
INSERT INTO herb_cat VALUES (8, '菜部');
INSERT INTO herb_cat VALUES (9, '果部');
INSERT INTO herb_cat VALUES (10, '木部');
INSERT INTO herb_cat VALUES (11, '虫部');
INSERT INTO herb_cat VALUES (12, '鳞部');
INSERT INTO herb_cat VALUES (13, '介部');
INSERT INTO herb_cat VALUES (14, '禽部');
INSERT INTO herb_cat VALUES (15, '兽部');
INSERT INTO herb_cat VALUES (16, '人部');

-- herb(id, name, alias, cat_id, cat_name, yaowei, yaoxing, duxing, guijing, pic, zhuzhi, fufang, first_book, memo)
INSERT INTO herb VALUES (1, '井泉水', '井华水', 1, '水部', '甘', '平', '无毒', '胃经、脾经', NULL,
    '酒后热痢，洗目中肤翳；人大惊，九窍四肢指歧皆出血，以水噀面。', NULL, '嘉祐本草', '平旦第一汲者为井华水。');
INSERT INTO herb VALUES (2, '腊雪', '腊雪水', 1, '水部', '甘', '寒', '无毒', '胃经、肺经', NULL,
    '解一切毒，治天行时气温疫，小儿热痫狂啼，大人丹石发动，酒后暴热，黄疸。', NULL, '名医别录', '冬至后第三戊为腊，腊前雪可收藏。');
INSERT INTO herb VALUES (3, '桑柴火', '桑火', 2, '火部', '', '', '', '', NULL,
    '痈疽发背不起，瘀肉不腐，及阴疮瘰疬流注，臁疮顽疮，燃火吹灭，日灸二次。', NULL, '本草拾遗', '桑木能利关节，养津液，得火则拔引毒气。');
INSERT INTO herb VALUES (4, '伏龙肝', '灶心土', 3, '土部', '辛', '微温', '无毒', '脾经、胃经', NULL,
    '妇人崩中吐血，止咳逆血；醋调，涂痈肿毒气。', '吐血衄血：伏龙肝末半升，新汲水一升，淘汁和蜜服。', '名医别录', '灶中对釜月下黄土也。');
INSERT INTO herb VALUES (5, '自然铜', '石髓铅', 4, '金部', '辛', '平', '无毒', '肝经', NULL,
    '折伤，散血止痛，破积聚。', NULL, '开宝本草', '接骨之要药。');
INSERT INTO herb VALUES (6, '铅丹', '黄丹、丹粉', 4, '金部', '辛', '微寒', '有毒', '心经、肝经', NULL,
    '吐逆胃反，惊痫癫疾，除热下气。', NULL, '神农本草经', '多作外用，内服宜慎。');
INSERT INTO herb VALUES (7, '丹砂', '朱砂、辰砂', 5, '石部', '甘', '微寒', '有毒', '心经', NULL,
    '身体五脏百病，养精神，安魂魄，益气明目，杀精魅邪恶鬼。', NULL, '神农本草经', '不宜久服、多服，忌火煅。');
INSERT INTO herb VALUES (8, '石膏', '细理石、寒水石', 5, '石部', '辛甘', '大寒', '无毒', '肺经、胃经', NULL,
    '中风寒热，心下逆气惊喘，口干舌焦不能息，腹中坚痛。', '白虎汤：石膏一斤，知母六两，甘草二两，粳米六合，治阳明热盛，大热大渴。', '神农本草经', '生用清热泻火，煅用敛疮生肌。');
INSERT INTO herb VALUES (9, '雄黄', '腰黄、明雄黄', 5, '石部', '辛', '温', '有毒', '肝经、大肠经', NULL,
    '寒热，鼠瘘恶疮，疽痔死肌，杀百虫毒。', NULL, '神农本草经', '孕妇忌服。');
INSERT INTO herb VALUES (10, '甘草', '国老、蜜甘', 6, '草部', '甘', '平', '无毒', '心经、肺经、脾经、胃经', 'gancao',
    '五脏六腑寒热邪气，坚筋骨，长肌肉，倍气力，金疮肿，解毒。', '甘草汤：甘草二两，水三升，煮取一升半，分温再服，治少阴咽痛。', '神农本草经', '调和诸药，故号国老。');
INSERT INTO herb VALUES (11, '黄芪', '黄耆、戴糁', 6, '草部', '甘', '微温', '无毒', '肺经、脾经', 'huangqi',
    '痈疽久败疮，排脓止痛，大风癞疾，五痔鼠瘘，补虚，小儿百病。', '当归补血汤：黄芪一两，当归二钱，水煎服，治血虚发热。', '神农本草经', '补气之长，故名耆。');
INSERT INTO herb VALUES (12, '人参', '人衔、鬼盖', 6, '草部', '甘微苦', '微温', '无毒', '脾经、肺经、心经', 'renshen',
    '补五脏，安精神，定魂魄，止惊悸，除邪气，明目，开心益智。', '独参汤：人参一两，水煎顿服，治元气虚脱。', '神农本草经', '反藜芦，畏五灵脂。');
INSERT INTO herb VALUES (13, '当归', '乾归、山蕲', 6, '草部', '甘辛', '温', '无毒', '肝经、心经、脾经', NULL,
    '咳逆上气，温疟寒热，妇人漏下绝子，诸恶疮疡金疮。', NULL, '神农本草经', '血中之气药，能使气血各有所归。');
INSERT INTO herb VALUES (14, '附子', '侧子', 6, '草部', '辛甘', '大热', '有毒', '心经、肾经、脾经', NULL,
    '风寒咳逆邪气，温中，金疮，破癥坚积聚血瘕，寒湿痿躄，拘挛膝痛不能行步。', '四逆汤：附子一枚，干姜一两半，甘草二两，治少阴病四肢厥逆。', '神农本草经', '宜先煎久煎，孕妇忌服。');
INSERT INTO herb VALUES (15, '半夏', '守田、水玉', 6, '草部', '辛', '温', '有毒', '脾经、胃经、肺经', NULL,
    '伤寒寒热，心下坚，下气，喉咽肿痛，头眩胸胀，咳逆肠鸣，止汗。', NULL, '神农本草经', '五月半夏生，当夏之半，故名。');
INSERT INTO herb VALUES (16, '黄连', '王连、支连', 6, '草部', '苦', '寒', '无毒', '心经、脾经、胃经、肝经、胆经、大肠经', NULL,
    '热气目痛眦伤泣出，明目，肠澼腹痛下痢，妇人阴中肿痛。', NULL, '神农本草经', '其根连珠而色黄，故名。');
INSERT INTO herb VALUES (17, '薄荷', '菝蕳、蕃荷菜', 6, '草部', '辛', '凉', '无毒', '肺经、肝经', NULL,
    '贼风伤寒发汗，恶气心腹胀满，霍乱，宿食不消，下气。', NULL, '新修本草', '入汤剂宜后下。');
INSERT INTO herb VALUES (18, '川芎', '芎藭、香果', 6, '草部', '辛', '温', '无毒', '肝经、胆经、心包经', NULL,
    '中风入脑头痛，寒痹筋挛缓急，金疮，妇人血闭无子。', NULL, '神农本草经', '上行头目，下行血海。');
INSERT INTO herb VALUES (19, '麻黄', '龙沙、卑相', 6, '草部', '辛微苦', '温', '无毒', '肺经、膀胱经', NULL,
    '中风伤寒头痛，温疟，发表出汗，去邪热气，止咳逆上气。', '麻黄汤：麻黄三两，桂枝二两，杏仁七十个，甘草一两，治太阳伤寒无汗而喘。', '神农本草经', '发汗之力峻，表虚自汗者忌用。');
INSERT INTO herb VALUES (20, '香附', '莎草根、雀头香', 6, '草部', '辛微苦微甘', '平', '无毒', '肝经、脾经、三焦经', NULL,
    '除胸中热，充皮毛；散时气寒疫，利三焦，解六郁。', NULL, '名医别录', '气病之总司，女科之主帅。');
INSERT INTO herb VALUES (21, '粳米', '大米、稻米', 7, '谷部', '甘', '平', '无毒', '脾经、胃经', NULL,
    '益气，止烦，止泄。', NULL, '名医别录', '常食之谷。');
INSERT INTO herb VALUES (22, '薏苡仁', '解蠡、薏米', 7, '谷部', '甘淡', '凉', '无毒', '脾经、胃经、肺经', NULL,
    '筋急拘挛不可屈伸，风湿痹，下气。', NULL, '神农本草经', '健脾渗湿，可作粥食。');
INSERT INTO herb VALUES (23, '赤小豆', '赤豆、红小豆', 7, '谷部', '甘酸', '平', '无毒', '心经、小肠经', NULL,
    '下水肿，排痈肿脓血。', NULL, '神农本草经', '久食令人枯瘦。');
INSERT INTO herb VALUES (24, '生姜', '姜', 8, '菜部', '辛', '微温', '无毒', '肺经、脾经、胃经', NULL,
    '伤寒头痛鼻塞，咳逆上气，止呕吐。', NULL, '名医别录', '呕家圣药。');
INSERT INTO herb VALUES (25, '大蒜', '葫、荤菜', 8, '菜部', '辛', '温', '有毒', '脾经、胃经、肺经', NULL,
    '散痈肿疮，除风邪，杀毒气。', NULL, '名医别录', '久食伤肝损目。');
INSERT INTO herb VALUES (26, '葱白', '葱茎白、大葱', 8, '菜部', '辛', '温', '无毒', '肺经、胃经', NULL,
    '伤寒寒热，中风面目浮肿，能出汗。', '葱豉汤：葱白一握，豆豉一升，水煎服，治伤寒初起头痛。', '神农本草经', '通阳发表。');
INSERT INTO herb VALUES (27, '大枣', '干枣、美枣', 9, '果部', '甘', '温', '无毒', '脾经、胃经、心经', 'dazao',
    '心腹邪气，安中，养脾气，平胃气，通九窍，助十二经。', NULL, '神农本草经', '和百药。');
INSERT INTO herb VALUES (28, '乌梅', '梅实、熏梅', 9, '果部', '酸涩', '平', '无毒', '肝经、脾经、肺经、大肠经', NULL,
    '下气，除热烦满，安心，肢体痛，偏枯不仁，死肌，去青黑痣恶肉。', '乌梅丸：乌梅三百枚，细辛、附子、桂枝、人参、黄柏等，治蛔厥。', '神农本草经', '敛肺涩肠，生津安蛔。');
INSERT INTO herb VALUES (29, '山楂', '山查、赤爪子', 9, '果部', '酸甘', '微温', '无毒', '脾经、胃经、肝经', NULL,
    '消食积，补脾，治小肠疝气，发小儿疮疹。', NULL, '新修本草', '善消肉食积滞。');
INSERT INTO herb VALUES (30, '肉桂', '牡桂、玉桂', 10, '木部', '辛甘', '大热', '无毒', '肾经、脾经、心经、肝经', NULL,
    '上气咳逆结气，喉痹吐吸，利关节，补中益气。', NULL, '神农本草经', '畏赤石脂，孕妇慎用。');
INSERT INTO herb VALUES (31, '黄柏', '檗木、黄檗', 10, '木部', '苦', '寒', '无毒', '肾经、膀胱经', NULL,
    '五脏肠胃中结热，黄疸肠痔，止泄痢，女子漏下赤白，阴伤蚀疮。', NULL, '神农本草经', '泻相火，退虚热。');
INSERT INTO herb VALUES (32, '茯苓', '伏灵、云苓', 10, '木部', '甘淡', '平', '无毒', '心经、肺经、脾经、肾经', NULL,
    '胸胁逆气，忧恚惊邪恐悸，心下结痛，寒热烦满咳逆，利小便。', NULL, '神农本草经', '松之神灵之气，伏结而成。');
INSERT INTO herb VALUES (33, '栀子', '木丹、越桃', 10, '木部', '苦', '寒', '无毒', '心经、肺经、三焦经', NULL,
    '五内邪气，胃中热气，面赤，酒疱皶鼻，白癞赤癞疮疡。', NULL, '神农本草经', '泻三焦火。');
INSERT INTO herb VALUES (34, '蜂蜜', '石蜜、白蜜', 11, '虫部', '甘', '平', '无毒', '肺经、脾经、大肠经', NULL,
    '心腹邪气，诸惊痫痓，安五脏诸不足，益气补中，止痛解毒，和百药。', NULL, '神农本草经', '生则性凉，熟则性温。');
INSERT INTO herb VALUES (35, '全蝎', '蝎、主簿虫', 11, '虫部', '辛', '平', '有毒', '肝经', NULL,
    '诸风瘾疹，及中风半身不遂，口眼歪斜，语涩，手足抽掣。', NULL, '开宝本草', '用量不宜过大。');
INSERT INTO herb VALUES (36, '蝉蜕', '蝉壳、蝉衣', 11, '虫部', '甘', '寒', '无毒', '肺经、肝经', NULL,
    '小儿惊痫，妇人生子不下；目昏翳障。', NULL, '名医别录', '疏散风热，透疹止痉。');
INSERT INTO herb VALUES (37, '龙骨', '五花龙骨', 12, '鳞部', '甘涩', '平', '无毒', '心经、肝经、肾经', NULL,
    '心腹鬼疰，咳逆，泄痢脓血，女子漏下，癥瘕坚结，小儿热气惊痫。', NULL, '神农本草经', '镇惊安神，收敛固涩。');
INSERT INTO herb VALUES (38, '鲤鱼', '赤鲤', 12, '鳞部', '甘', '平', '无毒', '脾经、肾经', NULL,
    '煮食，治咳逆上气，黄疸，止渴；治水肿脚满，下气。', NULL, '名医别录', '诸鱼之长。');
INSERT INTO herb VALUES (39, '牡蛎', '蛎蛤、牡蛤', 13, '介部', '咸', '微寒', '无毒', '肝经、胆经、肾经', NULL,
    '伤寒寒热，温疟洒洒，惊恚怒气，除拘缓鼠瘘，女子带下赤白。', NULL, '神农本草经', '重镇安神，软坚散结。');
INSERT INTO herb VALUES (40, '鳖甲', '上甲、团鱼甲', 13, '介部', '咸', '微寒', '无毒', '肝经、肾经', NULL,
    '心腹癥瘕坚积寒热，去痞息肉，阴蚀痔恶肉。', NULL, '神农本草经', '滋阴潜阳，软坚散结。');
INSERT INTO herb VALUES (41, '鸡内金', '鸡肫皮', 14, '禽部', '甘', '平', '无毒', '脾经、胃经、小肠经、膀胱经', NULL,
    '泄痢，小便频遗，除热止烦；消食积。', NULL, '神农本草经', '研末服效佳。');
INSERT INTO herb VALUES (42, '阿胶', '傅致胶、驴皮胶', 15, '兽部', '甘', '平', '无毒', '肺经、肝经、肾经', NULL,
    '心腹内崩，劳极洒洒如疟状，腰腹痛，四肢酸疼，女子下血，安胎。', '胶艾汤：阿胶、艾叶、当归、川芎、芍药、地黄、甘草，治妇人漏下、妊娠下血。', '神农本草经', '出东阿，故名阿胶；烊化兑服。');
INSERT INTO herb VALUES (43, '鹿茸', '斑龙珠', 15, '兽部', '甘咸', '温', '无毒', '肾经、肝经', NULL,
    '漏下恶血，寒热惊痫，益气强志，生齿不老。', NULL, '神农本草经', '宜从小量开始，缓缓增加。');
INSERT INTO herb VALUES (44, '血余炭', '乱发、发髲', 16, '人部', '苦', '平', '无毒', '肝经、胃经', NULL,
    '咳嗽，五淋，大小便不通，小儿惊痫，止血。', NULL, '名医别录', '煅炭存性用。');
INSERT INTO herb VALUES (45, '紫河车', '人胞、胞衣', 16, '人部', '甘咸', '温', '无毒', '肺经、肝经、肾经', NULL,
    '血气羸瘦，妇人劳损，面皮黑，腹内诸病渐瘦者。', NULL, '本草拾遗', '研末装胶囊吞服。');

-- 功效：一级名称 f_name 及二级名称 s_name；s_name 为 NULL 者无二级分类
INSERT INTO gongxiao_cat VALUES (1, '解表药', '辛温解表药');
INSERT INTO gongxiao_cat VALUES (1, '解表药', '辛凉解表药');
INSERT INTO gongxiao_cat VALUES (2, '清热药', '清热泻火药');
INSERT INTO gongxiao_cat VALUES (2, '清热药', '清热燥湿药');
INSERT INTO gongxiao_cat VALUES (3, '温里药', NULL);
INSERT INTO gongxiao_cat VALUES (4, '补虚药', '补气药');
INSERT INTO gongxiao_cat VALUES (4, '补虚药', '补血药');
INSERT INTO gongxiao_cat VALUES (4, '补虚药', '补阳药');
INSERT INTO gongxiao_cat VALUES (4, '补虚药', '补阴药');
INSERT INTO gongxiao_cat VALUES (5, '安神药', '重镇安神药');
INSERT INTO gongxiao_cat VALUES (6, '平肝息风药', '平抑肝阳药');
INSERT INTO gongxiao_cat VALUES (6, '平肝息风药', '息风止痉药');
INSERT INTO gongxiao_cat VALUES (7, '消食药', NULL);
INSERT INTO gongxiao_cat VALUES (8, '止血药', NULL);
INSERT INTO gongxiao_cat VALUES (9, '利水渗湿药', '利水消肿药');
INSERT INTO gongxiao_cat VALUES (10, '活血化瘀药', '活血止痛药');
INSERT INTO gongxiao_cat VALUES (10, '活血化瘀药', '活血疗伤药');
INSERT INTO gongxiao_cat VALUES (11, '化痰止咳平喘药', '温化寒痰药');
INSERT INTO gongxiao_cat VALUES (12, '理气药', NULL);

INSERT INTO gongxiao VALUES (19, '解表药', '辛温解表药');
INSERT INTO gongxiao VALUES (24, '解表药', '辛温解表药');
INSERT INTO gongxiao VALUES (26, '解表药', '辛温解表药');
INSERT INTO gongxiao VALUES (17, '解表药', '辛凉解表药');
INSERT INTO gongxiao VALUES (36, '解表药', '辛凉解表药');
INSERT INTO gongxiao VALUES (8, '清热药', '清热泻火药');
INSERT INTO gongxiao VALUES (33, '清热药', '清热泻火药');
INSERT INTO gongxiao VALUES (16, '清热药', '清热燥湿药');
INSERT INTO gongxiao VALUES (31, '清热药', '清热燥湿药');
INSERT INTO gongxiao VALUES (14, '温里药', NULL);
INSERT INTO gongxiao VALUES (30, '温里药', NULL);
INSERT INTO gongxiao VALUES (12, '补虚药', '补气药');
INSERT INTO gongxiao VALUES (11, '补虚药', '补气药');
INSERT INTO gongxiao VALUES (10, '补虚药', '补气药');
INSERT INTO gongxiao VALUES (27, '补虚药', '补气药');
INSERT INTO gongxiao VALUES (13, '补虚药', '补血药');
INSERT INTO gongxiao VALUES (42, '补虚药', '补血药');
INSERT INTO gongxiao VALUES (43, '补虚药', '补阳药');
INSERT INTO gongxiao VALUES (45, '补虚药', '补阳药');
INSERT INTO gongxiao VALUES (40, '补虚药', '补阴药');
INSERT INTO gongxiao VALUES (7, '安神药', '重镇安神药');
INSERT INTO gongxiao VALUES (37, '安神药', '重镇安神药');
INSERT INTO gongxiao VALUES (39, '平肝息风药', '平抑肝阳药');
INSERT INTO gongxiao VALUES (35, '平肝息风药', '息风止痉药');
INSERT INTO gongxiao VALUES (29, '消食药', NULL);
INSERT INTO gongxiao VALUES (41, '消食药', NULL);
INSERT INTO gongxiao VALUES (4, '止血药', NULL);
INSERT INTO gongxiao VALUES (44, '止血药', NULL);
INSERT INTO gongxiao VALUES (32, '利水渗湿药', '利水消肿药');
INSERT INTO gongxiao VALUES (22, '利水渗湿药', '利水消肿药');
INSERT INTO gongxiao VALUES (23, '利水渗湿药', '利水消肿药');
INSERT INTO gongxiao VALUES (18, '活血化瘀药', '活血止痛药');
INSERT INTO gongxiao VALUES (5, '活血化瘀药', '活血疗伤药');
INSERT INTO gongxiao VALUES (15, '化痰止咳平喘药', '温化寒痰药');
INSERT INTO gongxiao VALUES (20, '理气药', NULL);

INSERT INTO knowledge VALUES (1, 2, '四气五味', 'knowledge/siqiwuwei.html');
INSERT INTO knowledge VALUES (2, 1, '本草名词', 'knowledge/mingci.txt');
INSERT INTO knowledge VALUES (3, 3, '配伍禁忌', 'knowledge/jinji.html');
