-- Schema and plain sample rows of help.html (the main database). MakeSampleDb.java turns
-- E('text') into PlayList.playIt(text) (DES, Base64) and U('text') into the text without
-- Vietnamese diacritics; \n inside E('...') is a line break. Everything else is plain SQLite.
BEGIN;
CREATE TABLE kana (id INTEGER, romaji TEXT, hira TEXT, kata TEXT, groupe INTEGER, hira_full TEXT, kata_full TEXT, example TEXT);
CREATE TABLE kotoba (id INTEGER, lesson_id INTEGER, hiragana TEXT, kanji TEXT, roumaji TEXT, mean TEXT, mean_unsigned TEXT, cn_mean TEXT, kanji_id TEXT, tag TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE grammar (id INTEGER, lesson_id INTEGER, name TEXT, uname TEXT, content TEXT, tag TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE kaiwa (id INTEGER, lesson_id INTEGER, character TEXT, kaiwa TEXT, j_roumaji TEXT, vi_mean TEXT, c_roumaji TEXT);
CREATE TABLE bunkei (id INTEGER, lesson_id INTEGER, bunkei TEXT, roumaji TEXT, vi_mean TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE reibun (id INTEGER, lesson_id INTEGER, type INTEGER, reibun TEXT, roumaji TEXT, vi_mean TEXT);
CREATE TABLE reference (id INTEGER, lesson_id INTEGER, japanese TEXT, roumaji TEXT, vietnamese TEXT, note TEXT);
CREATE TABLE mondai (id INTEGER, lesson_id INTEGER, name TEXT, type INTEGER, question_num TEXT, answer TEXT);
CREATE TABLE listen (id INTEGER, lesson INTEGER, indx INTEGER, type TEXT, link TEXT, status INTEGER DEFAULT 0);
CREATE TABLE phrase (id INTEGER, category_id INTEGER, japanese TEXT, pinyin TEXT, vietnamese TEXT, vietnamese_un TEXT, voice TEXT, favorite INTEGER DEFAULT 0, status INTEGER DEFAULT 0);
CREATE TABLE kanji (id INTEGER, word TEXT, onjomi TEXT, r_onjomi TEXT, kunjomi TEXT, r_kunjomi TEXT, vi_mean TEXT, uvi_mean TEXT, cn_mean TEXT, ucn_mean TEXT, note TEXT, tag TEXT, numstroke INTEGER, favorite INTEGER DEFAULT 0);
CREATE TABLE ikanji (id INTEGER, lesson INTEGER, word TEXT, onjomi TEXT, ronjomi TEXT, kunjomi TEXT, rkunjomi TEXT, vi_mean TEXT, uvi_mean TEXT, cn_mean TEXT, ucn_mean TEXT, note TEXT, tag TEXT, numstroke INTEGER, favorite INTEGER DEFAULT 0, remember TEXT, image TEXT, write TEXT);
CREATE TABLE duoshi (id INTEGER, type INTEGER, tei TEXT, roumaji TEXT, mean TEXT, umean TEXT, jishokei TEXT, tekei TEXT, takei TEXT, naikei TEXT, kanokei TEXT, igoukei TEXT, meireikei TEXT, shiekikei TEXT, kinshikei TEXT, jokenkei TEXT, ukeimikei TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE jitadoushi (id INTEGER, jidoushi TEXT, roumaji TEXT, ji_mean TEXT, ji_umean TEXT, tadoushi TEXT, troumaji TEXT, ta_mean TEXT, ta_umean TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE kanjiset (id INTEGER, "set" TEXT, name TEXT, u_name TEXT, mean TEXT, u_mean TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE jlpt (category INTEGER, correct INTEGER, question TEXT, answer TEXT);
CREATE TABLE dump (intro TEXT);
CREATE TABLE javi (word TEXT);

-- Strokes: SVG paths joined by ##, in StrokeView's 150-unit-wide box. Examples: word;reading;meaning per line.
INSERT INTO kana (id, romaji, hira, kata, groupe, hira_full, kata_full, example) VALUES
(1,'a','あ','ア',1,E('M48 38 L98 34##M70 16 Q66 60 80 104##M90 52 C78 82 52 100 46 84 C40 66 74 56 96 62 C114 68 110 96 84 104'),E('M44 30 L100 30 C96 48 86 56 76 60##M70 44 C70 70 62 90 46 104'),E('愛;あい;tình yêu\n朝;あさ;buổi sáng')),
(2,'i','い','イ',1,E('M50 30 C44 62 48 92 60 86##M92 38 C102 50 106 64 104 78'),E('M96 16 C80 42 60 60 40 70##M74 46 L74 108'),E('家;いえ;ngôi nhà\n犬;いぬ;con chó')),
(3,'u','う','ウ',1,E('M62 18 C70 20 78 22 86 24##M52 52 C72 40 100 44 96 70 C92 92 74 102 60 106'),E('M72 12 L72 28##M46 34 L46 54##M46 34 L100 34 C100 70 86 94 56 108'),E('海;うみ;biển\n歌;うた;bài hát')),
(4,'e','え','エ',1,E('M64 16 L84 24##M48 50 L94 44 L50 100 C62 84 74 80 78 94 C82 104 94 100 106 98'),E('M50 30 L100 30##M75 30 L75 94##M40 94 L110 94'),E('駅;えき;nhà ga\n絵;え;bức tranh')),
(5,'o','お','オ',1,E('M42 40 L94 38##M66 16 L66 94 C66 106 48 104 44 94 C40 80 80 62 100 78 C108 88 102 100 92 104##M94 22 L106 32'),E('M40 44 L110 44##M86 14 L86 96 C86 106 78 106 70 100##M82 48 C72 70 56 86 40 96'),E('音;おと;âm thanh\n夫;おっと;chồng')),
(47,'ga','が','ガ',2,E('M44 46 L94 42 C100 70 94 98 80 94##M70 20 C66 58 56 84 44 100##M100 36 L112 58##M112 16 L116 26##M120 12 L124 22'),E('M44 40 L100 40 C100 70 96 100 80 100##M72 14 C70 60 60 86 40 106##M112 16 L116 26##M120 12 L124 22'),E('学生;がくせい;sinh viên')),
(48,'gi','ぎ','ギ',2,E('M48 36 L94 30##M48 56 L100 50##M64 16 L90 80##M58 84 C70 100 90 100 100 94##M112 16 L116 26##M120 12 L124 22'),E('M46 40 L100 34##M40 66 L110 60##M68 14 L80 106##M112 16 L116 26##M120 12 L124 22'),E('銀行;ぎんこう;ngân hàng')),
(49,'gu','ぐ','グ',2,E('M94 20 L50 60 L94 100##M112 16 L116 26##M120 12 L124 22'),E('M62 14 C58 34 48 50 38 60##M60 34 L100 34 C96 70 80 92 50 108##M112 16 L116 26##M120 12 L124 22'),E('具合;ぐあい;tình trạng')),
(50,'ge','げ','ゲ',2,E('M46 26 C40 60 42 86 48 100##M64 46 L104 42##M88 20 C90 60 90 90 74 104##M112 16 L116 26##M120 12 L124 22'),E('M58 14 C54 34 44 50 34 60##M54 40 L104 40##M80 40 C80 70 70 92 50 106##M112 16 L116 26##M120 12 L124 22'),E('元気;げんき;khỏe mạnh')),
(51,'go','ご','ゴ',2,E('M56 36 C70 32 84 32 94 36 L82 46##M50 86 C60 100 90 100 104 92##M112 16 L116 26##M120 12 L124 22'),E('M46 34 L100 34 L100 96##M46 96 L100 96##M112 16 L116 26##M120 12 L124 22'),E('午後;ごご;buổi chiều')),
(72,'kya','きゃ','キャ',3,E('M34 40 L70 34##M34 56 L74 52##M46 20 L66 76##M42 82 C52 96 66 96 74 92##M82 70 C96 64 116 60 114 74 C112 82 104 82 100 80##M98 60 L102 66##M90 56 L104 104'),E('M34 40 L72 36##M30 62 L78 58##M48 18 L58 100##M84 66 L118 60 C114 72 108 78 102 80##M94 52 L102 102'),E('客;きゃく;khách')),
(73,'kyu','きゅ','キュ',3,E('M34 40 L70 34##M34 56 L74 52##M46 20 L66 76##M42 82 C52 96 66 96 74 92##M86 64 L86 96##M86 74 C100 60 116 66 112 84 C108 94 96 94 92 88##M100 58 C104 76 102 92 96 104'),E('M34 40 L72 36##M30 62 L78 58##M48 18 L58 100##M88 66 L110 66 L110 96##M82 96 L120 96'),E('急行;きゅうこう;tàu tốc hành')),
(74,'kyo','きょ','キョ',3,E('M34 40 L70 34##M34 56 L74 52##M46 20 L66 76##M42 82 C52 96 66 96 74 92##M102 60 L102 100 C102 106 94 106 88 102 C84 96 96 92 112 100##M102 72 L114 72'),E('M34 40 L72 36##M30 62 L78 58##M48 18 L58 100##M86 62 L112 62 L112 102##M88 82 L112 82##M86 102 L112 102'),E('今日;きょう;hôm nay')),
(75,'sha','しゃ','シャ',3,E('M46 20 L46 86 C46 100 62 100 76 86##M82 70 C96 64 116 60 114 74 C112 82 104 82 100 80##M98 60 L102 66##M90 56 L104 104'),E('M38 30 L50 38##M34 52 L48 60##M36 100 C56 90 70 70 78 46##M84 66 L118 60 C114 72 108 78 102 80##M94 52 L102 102'),E('写真;しゃしん;ảnh'));

-- kanji_id: "kanji&id;..." of the kanji table, then ~ and the same for ikanji.
INSERT INTO kotoba (id, lesson_id, hiragana, kanji, roumaji, mean, mean_unsigned, cn_mean, kanji_id) VALUES
(1,1,'わたし','私','watashi',E('tôi'),U('tôi'),E('TƯ'),E('私&6')),
(2,1,'わたしたち','私達','watashitachi',E('chúng tôi'),U('chúng tôi'),E('TƯ ĐẠT'),E('私&6')),
(3,1,'あなた','','anata',E('anh, chị, ông, bà'),U('anh, chị, ông, bà'),'',''),
(4,1,'あのひと','あの人','anohito',E('người kia'),U('người kia'),E('NHÂN'),E('人&1~人&1')),
(5,1,'せんせい','先生','sensei',E('thầy, cô giáo'),U('thầy, cô giáo'),E('TIÊN SINH'),E('先&5;生&4~生&4')),
(6,1,'きょうし','教師','kyoushi',E('giáo viên'),U('giáo viên'),E('GIÁO SƯ'),''),
(7,1,'がくせい','学生','gakusei',E('học sinh, sinh viên'),U('học sinh, sinh viên'),E('HỌC SINH'),E('学&3;生&4~学&3;生&4')),
(8,1,'かいしゃいん','会社員','kaishain',E('nhân viên công ty'),U('nhân viên công ty'),E('HỘI XÃ VIÊN'),''),
(9,1,'いしゃ','医者','isha',E('bác sĩ'),U('bác sĩ'),E('Y GIẢ'),''),
(10,1,'だいがく','大学','daigaku',E('trường đại học'),U('trường đại học'),E('ĐẠI HỌC'),E('大&2;学&3~大&2;学&3'));

-- content lines start with $H$ (header), $C$ (text), $E$ (example), $T$ (translation).
INSERT INTO grammar (id, lesson_id, name, uname, content) VALUES
(1,1,E('N1 は N2 です: N1 là N2'),U('N1 は N2 です: N1 là N2'),E('$H$N1 は N2 です\n$C$は chỉ chủ đề của câu, です đứng cuối câu khẳng định.\n$E$わたしは マイク・ミラーです。\n$T$Tôi là Mike Miller.')),
(2,1,E('N1 は N2 じゃ ありません: N1 không phải là N2'),U('N1 は N2 じゃ ありません: N1 không phải là N2'),E('$H$N1 は N2 じゃ ありません\n$C$Dạng phủ định của です.\n$E$サントスさんは 学生じゃ ありません。\n$T$Anh Santos không phải là sinh viên.')),
(3,1,E('N1 は N2 ですか: N1 có phải là N2 không?'),U('N1 は N2 ですか: N1 có phải là N2 không?'),E('$H$N1 は N2 ですか\n$C$Thêm か vào cuối câu để hỏi.\n$E$ミラーさんは 会社員ですか。\n$T$Anh Miller có phải là nhân viên công ty không?'));

-- A row with empty kaiwa is the title of the conversation.
INSERT INTO kaiwa (id, lesson_id, character, kaiwa, j_roumaji, vi_mean, c_roumaji) VALUES
(1,1,E('はじめまして'),'','',E('Rất hân hạnh được gặp anh'),E('Hajimemashite')),
(2,1,E('佐藤'),E('おはよう ございます。'),E('Ohayou gozaimasu.'),E('Chào buổi sáng.'),E('Satou')),
(3,1,E('山田'),E('おはよう ございます。佐藤さん、こちらは マイク・ミラーさんです。'),E('Ohayou gozaimasu. Satou san, kochira wa Maiku Miraa san desu.'),E('Chào buổi sáng. Chị Sato, đây là anh Mike Miller.'),E('Yamada')),
(4,1,E('ミラー'),E('はじめまして。マイク・ミラーです。どうぞ よろしく。'),E('Hajimemashite. Maiku Miraa desu. Douzo yoroshiku.'),E('Rất hân hạnh được gặp chị. Tôi là Mike Miller. Rất mong được giúp đỡ.'),E('Miraa'));

INSERT INTO bunkei (id, lesson_id, bunkei, roumaji, vi_mean) VALUES
(1,1,E('わたしは マイク・ミラーです。'),E('Watashi wa Maiku Miraa desu.'),E('Tôi là Mike Miller.')),
(2,1,E('サントスさんは 学生じゃ ありません。'),E('Santosu san wa gakusei ja arimasen.'),E('Anh Santos không phải là sinh viên.')),
(3,1,E('ミラーさんは 会社員ですか。'),E('Miraa san wa kaishain desu ka.'),E('Anh Miller có phải là nhân viên công ty không?'));

INSERT INTO reibun (id, lesson_id, type, reibun, roumaji, vi_mean) VALUES
(1,1,1,E('あなたは マイク・ミラーさんですか。…はい、マイク・ミラーです。'),E('Anata wa Maiku Miraa san desu ka. ...Hai, Maiku Miraa desu.'),E('Anh có phải là anh Mike Miller không? ...Vâng, tôi là Mike Miller.')),
(2,1,1,E('ミラーさんは 学生ですか。…いいえ、学生じゃ ありません。'),E('Miraa san wa gakusei desu ka. ...Iie, gakusei ja arimasen.'),E('Anh Miller có phải là sinh viên không? ...Không, tôi không phải là sinh viên.'));

INSERT INTO reference (id, lesson_id, japanese, roumaji, vietnamese) VALUES
(1,1,E('アメリカ'),E('amerika'),E('Mỹ')),
(2,1,E('日本'),E('nihon'),E('Nhật Bản')),
(3,1,E('ベトナム'),E('betonamu'),E('Việt Nam'));

-- One page per row, name Mondai<page>. Type 1: question_num = count, answer = kana~kana;romaji~romaji.
-- Type 2: choices 1-3. Type 3: t/f. Type 4: question_num lines of two choices.
INSERT INTO mondai (id, lesson_id, name, type, question_num, answer) VALUES
(1,1,'Mondai1',1,E('2'),E('わたしは がくせいです。~あの ひとは せんせいです。;Watashi wa gakusei desu.~Ano hito wa sensei desu.')),
(2,1,'Mondai2',2,E('3'),E('1~3~2')),
(3,1,'Mondai3',3,E('3'),E('t~f~t')),
(4,1,'Mondai4',4,E('はい いいえ\nさん くん\nです ですか'),E('はい~さん~ですか'));

INSERT INTO listen (id, lesson, indx, type, link) VALUES
(1,1,1,'Kotoba',E('1_kotoba.mp3')),
(2,1,2,'Kaiwa',E('1_kaiwa.mp3')),
(3,1,3,'Bunkei',E('1_bunkei.mp3')),
(4,1,4,'Reibun',E('1_reibun.mp3')),
(5,1,5,'Mondai1',E('1_mondai1.mp3')),
(6,1,6,'Mondai2',E('1_mondai2.mp3')),
(7,1,7,'Mondai3',E('1_mondai3.mp3')),
(8,1,8,'Mondai4',E('1_mondai4.mp3'));

INSERT INTO phrase (id, category_id, japanese, pinyin, vietnamese, vietnamese_un, voice) VALUES
(1,1,E('おはよう ございます'),E('ohayou gozaimasu'),E('Chào buổi sáng'),U('Chào buổi sáng'),'p1_1'),
(2,1,E('こんにちは'),E('konnichiwa'),E('Xin chào'),U('Xin chào'),'p1_2'),
(3,1,E('こんばんは'),E('konbanwa'),E('Chào buổi tối'),U('Chào buổi tối'),'p1_3'),
(4,1,E('さようなら'),E('sayounara'),E('Tạm biệt'),U('Tạm biệt'),'p1_4'),
(5,1,E('おやすみなさい'),E('oyasuminasai'),E('Chúc ngủ ngon'),U('Chúc ngủ ngon'),'p1_5');

-- note: word;reading;meaning entries joined by ~. Page 0 of the 1945 grid.
INSERT INTO kanji (id, word, onjomi, r_onjomi, kunjomi, r_kunjomi, vi_mean, uvi_mean, cn_mean, ucn_mean, note, numstroke) VALUES
(1,'人',E('ジン、ニン'),'jin, nin',E('ひと'),'hito',E('người'),U('người'),E('nhân'),U('nhân'),E('日本人;にほんじん;người Nhật~あの人;あのひと;người kia'),2),
(2,'大',E('ダイ、タイ'),'dai, tai',E('おお(きい)'),'oo(kii)',E('to, lớn'),U('to, lớn'),E('đại'),U('đại'),E('大学;だいがく;trường đại học~大きい;おおきい;to, lớn'),3),
(3,'学',E('ガク'),'gaku',E('まな(ぶ)'),'mana(bu)',E('học'),U('học'),E('học'),U('học'),E('学生;がくせい;sinh viên~大学;だいがく;trường đại học'),8),
(4,'生',E('セイ、ショウ'),'sei, shou',E('い(きる)、う(まれる)'),'i(kiru), u(mareru)',E('sống, sinh ra'),U('sống, sinh ra'),E('sinh'),U('sinh'),E('学生;がくせい;sinh viên~先生;せんせい;giáo viên'),5),
(5,'先',E('セン'),'sen',E('さき'),'saki',E('trước'),U('trước'),E('tiên'),U('tiên'),E('先生;せんせい;giáo viên~先週;せんしゅう;tuần trước'),6),
(6,'私',E('シ'),'shi',E('わたし'),'watashi',E('tôi, riêng tư'),U('tôi, riêng tư'),E('tư'),U('tư'),E('私;わたし;tôi~私立;しりつ;tư lập'),7);

-- image: name of the picture img/<image>.jpg in the assets. remember is HTML.
INSERT INTO ikanji (id, lesson, word, onjomi, ronjomi, kunjomi, rkunjomi, vi_mean, uvi_mean, cn_mean, ucn_mean, note, numstroke, remember, image, write) VALUES
(1,1,'人',E('ジン、ニン'),'jin, nin',E('ひと'),'hito',E('người'),U('người'),E('nhân'),U('nhân'),E('日本人;にほんじん;người Nhật~あの人;あのひと;người kia'),2,E('Hình một <b>người</b> đang bước đi'),E('1'),E('人')),
(2,1,'大',E('ダイ、タイ'),'dai, tai',E('おお(きい)'),'oo(kii)',E('to, lớn'),U('to, lớn'),E('đại'),U('đại'),E('大学;だいがく;trường đại học~大きい;おおきい;to, lớn'),3,E('Người dang rộng hai tay: <b>to lớn</b>'),E('2'),E('大')),
(3,1,'学',E('ガク'),'gaku',E('まな(ぶ)'),'mana(bu)',E('học'),U('học'),E('học'),U('học'),E('学生;がくせい;sinh viên~大学;だいがく;trường đại học'),8,E('Đứa trẻ dưới mái nhà đang <b>học</b>'),E('3'),E('学')),
(4,1,'生',E('セイ、ショウ'),'sei, shou',E('い(きる)、う(まれる)'),'i(kiru), u(mareru)',E('sống, sinh ra'),U('sống, sinh ra'),E('sinh'),U('sinh'),E('学生;がくせい;sinh viên~先生;せんせい;giáo viên'),5,E('Cây non mọc lên từ mặt đất: <b>sinh</b> ra'),E('4'),E('生'));

-- type indexes arr_doushi_group (1-3: groups I-III).
INSERT INTO duoshi (id, type, tei, roumaji, mean, umean, jishokei, tekei, takei, naikei, kanokei, igoukei, meireikei, shiekikei, kinshikei, jokenkei, ukeimikei) VALUES
(0,1,'かきます','kakimasu',E('viết'),U('viết'),E('かく'),E('かいて'),E('かいた'),E('かかない'),E('かける'),E('かこう'),E('かけ'),E('かかせる'),E('かくな'),E('かけば'),E('かかれる')),
(1,2,'たべます','tabemasu',E('ăn'),U('ăn'),E('たべる'),E('たべて'),E('たべた'),E('たべない'),E('たべられる'),E('たべよう'),E('たべろ'),E('たべさせる'),E('たべるな'),E('たべれば'),E('たべられる')),
(2,3,'します','shimasu',E('làm'),U('làm'),E('する'),E('して'),E('した'),E('しない'),E('できる'),E('しよう'),E('しろ'),E('させる'),E('するな'),E('すれば'),E('される'));

INSERT INTO jitadoushi (id, jidoushi, roumaji, ji_mean, ji_umean, tadoushi, troumaji, ta_mean, ta_umean) VALUES
(0,'あきます','akimasu','(cửa) mở',U('(cửa) mở'),'あけます','akemasu','mở (cửa)',U('mở (cửa)')),
(1,'しまります','shimarimasu','(cửa) đóng',U('(cửa) đóng'),'しめます','shimemasu','đóng (cửa)',U('đóng (cửa)')),
(2,'つきます','tsukimasu','(đèn) sáng',U('(đèn) sáng'),'つけます','tsukemasu','bật (đèn)',U('bật (đèn)'));

INSERT INTO kanjiset (id, "set", name, u_name, mean, u_mean) VALUES
(1,'人 亻','nhân',U('nhân'),'người',U('người')),
(2,'口','khẩu',U('khẩu'),'cái miệng',U('cái miệng')),
(3,'日','nhật',U('nhật'),'ngày, mặt trời',U('ngày, mặt trời')),
(4,'木','mộc',U('mộc'),'cây, gỗ',U('cây, gỗ'));

-- category = the number before ~ in arr_jlpt; answer = four choices joined by ~; correct is 0-based.
INSERT INTO jlpt (category, correct, question, answer) VALUES
(1,0,E('「斡旋」の読み方'),E('あっせん~すいこう~けねん~ぜせい')),
(1,1,E('「遂行」の読み方'),E('けねん~すいこう~ぜせい~いつだつ')),
(1,2,E('「懸念」の読み方'),E('ぜせい~いつだつ~けねん~はんぷ')),
(1,3,E('「是正」の読み方'),E('いつだつ~はんぷ~とうしゅう~ぜせい')),
(1,0,E('「逸脱」の読み方'),E('いつだつ~はんぷ~とうしゅう~ぜいじゃく')),
(1,1,E('「頒布」の読み方'),E('とうしゅう~はんぷ~ぜいじゃく~ゆうりょ')),
(1,2,E('「踏襲」の読み方'),E('ぜいじゃく~ゆうりょ~とうしゅう~ふっしょく')),
(1,3,E('「脆弱」の読み方'),E('ゆうりょ~ふっしょく~こかつ~ぜいじゃく')),
(1,0,E('「憂慮」の読み方'),E('ゆうりょ~ふっしょく~こかつ~ひめん')),
(1,1,E('「払拭」の読み方'),E('こかつ~ふっしょく~ひめん~りょうが')),
(1,2,E('「枯渇」の読み方'),E('ひめん~りょうが~こかつ~ぎんみ')),
(1,3,E('「罷免」の読み方'),E('りょうが~ぎんみ~せっちゅう~ひめん')),
(1,0,E('「凌駕」の読み方'),E('りょうが~ぎんみ~せっちゅう~ねつぞう')),
(1,1,E('「吟味」の読み方'),E('せっちゅう~ぎんみ~ねつぞう~しさ')),
(1,2,E('「折衷」の読み方'),E('ねつぞう~しさ~せっちゅう~かんわ')),
(1,3,E('「捏造」の読み方'),E('しさ~かんわ~えしゃく~ねつぞう')),
(1,0,E('「示唆」の読み方'),E('しさ~かんわ~えしゃく~そうさい')),
(1,1,E('「緩和」の読み方'),E('えしゃく~かんわ~そうさい~あっせん')),
(1,2,E('「会釈」の読み方'),E('そうさい~あっせん~えしゃく~すいこう')),
(1,3,E('「相殺」の読み方'),E('あっせん~すいこう~けねん~そうさい')),
(2,0,E('「把握」の読み方'),E('はあく~ぼうえき~ふきゅう~だとう')),
(2,1,E('「貿易」の読み方'),E('ふきゅう~ぼうえき~だとう~さいそく')),
(2,2,E('「普及」の読み方'),E('だとう~さいそく~ふきゅう~むじゅん')),
(2,3,E('「妥当」の読み方'),E('さいそく~むじゅん~いらい~だとう')),
(2,0,E('「催促」の読み方'),E('さいそく~むじゅん~いらい~さくげん')),
(2,1,E('「矛盾」の読み方'),E('いらい~むじゅん~さくげん~けいこう')),
(2,2,E('「依頼」の読み方'),E('さくげん~けいこう~いらい~いじ')),
(2,3,E('「削減」の読み方'),E('けいこう~いじ~かくだい~さくげん')),
(2,0,E('「傾向」の読み方'),E('けいこう~いじ~かくだい~きんちょう')),
(2,1,E('「維持」の読み方'),E('かくだい~いじ~きんちょう~ちゅうしょう')),
(2,2,E('「拡大」の読み方'),E('きんちょう~ちゅうしょう~かくだい~こうけん')),
(2,3,E('「緊張」の読み方'),E('ちゅうしょう~こうけん~そち~きんちょう')),
(2,0,E('「抽象」の読み方'),E('ちゅうしょう~こうけん~そち~はんい')),
(2,1,E('「貢献」の読み方'),E('そち~こうけん~はんい~じゅよう')),
(2,2,E('「措置」の読み方'),E('はんい~じゅよう~そち~はんえい')),
(2,3,E('「範囲」の読み方'),E('じゅよう~はんえい~しょうりゃく~はんい')),
(2,0,E('「需要」の読み方'),E('じゅよう~はんえい~しょうりゃく~がいとう')),
(2,1,E('「繁栄」の読み方'),E('しょうりゃく~はんえい~がいとう~はあく')),
(2,2,E('「省略」の読み方'),E('がいとう~はあく~しょうりゃく~ぼうえき')),
(2,3,E('「該当」の読み方'),E('はあく~ぼうえき~ふきゅう~がいとう')),
(3,0,E('「影響」の読み方'),E('えいきょう~せいじ~けいざい~かんきょう')),
(3,1,E('「政治」の読み方'),E('けいざい~せいじ~かんきょう~じょうたい')),
(3,2,E('「経済」の読み方'),E('かんきょう~じょうたい~けいざい~かんけい')),
(3,3,E('「環境」の読み方'),E('じょうたい~かんけい~けっか~かんきょう')),
(3,0,E('「状態」の読み方'),E('じょうたい~かんけい~けっか~きろく')),
(3,1,E('「関係」の読み方'),E('けっか~かんけい~きろく~はんだん')),
(3,2,E('「結果」の読み方'),E('きろく~はんだん~けっか~しりょう')),
(3,3,E('「記録」の読み方'),E('はんだん~しりょう~げんざい~きろく')),
(3,0,E('「判断」の読み方'),E('はんだん~しりょう~げんざい~せいちょう')),
(3,1,E('「資料」の読み方'),E('げんざい~しりょう~せいちょう~こうか')),
(3,2,E('「現在」の読み方'),E('せいちょう~こうか~げんざい~ぼしゅう')),
(3,3,E('「成長」の読み方'),E('こうか~ぼしゅう~ほうこく~せいちょう')),
(3,0,E('「効果」の読み方'),E('こうか~ぼしゅう~ほうこく~ぜいきん')),
(3,1,E('「募集」の読み方'),E('ほうこく~ぼしゅう~ぜいきん~きそく')),
(3,2,E('「報告」の読み方'),E('ぜいきん~きそく~ほうこく~くんれん')),
(3,3,E('「税金」の読み方'),E('きそく~くんれん~せいひん~ぜいきん')),
(3,0,E('「規則」の読み方'),E('きそく~くんれん~せいひん~ひかく')),
(3,1,E('「訓練」の読み方'),E('せいひん~くんれん~ひかく~えいきょう')),
(3,2,E('「製品」の読み方'),E('ひかく~えいきょう~せいひん~せいじ')),
(3,3,E('「比較」の読み方'),E('えいきょう~せいじ~けいざい~ひかく')),
(4,0,E('「会議」の読み方'),E('かいぎ~けんきゅう~けいけん~うんどう')),
(4,1,E('「研究」の読み方'),E('けいけん~けんきゅう~うんどう~ちゅうい')),
(4,2,E('「経験」の読み方'),E('うんどう~ちゅうい~けいけん~じゅんび')),
(4,3,E('「運動」の読み方'),E('ちゅうい~じゅんび~せつめい~うんどう')),
(4,0,E('「注意」の読み方'),E('ちゅうい~じゅんび~せつめい~よてい')),
(4,1,E('「準備」の読み方'),E('せつめい~じゅんび~よてい~りょかん')),
(4,2,E('「説明」の読み方'),E('よてい~りょかん~せつめい~しゅみ')),
(4,3,E('「予定」の読み方'),E('りょかん~しゅみ~せかい~よてい')),
(4,0,E('「旅館」の読み方'),E('りょかん~しゅみ~せかい~ちず')),
(4,1,E('「趣味」の読み方'),E('せかい~しゅみ~ちず~くうこう')),
(4,2,E('「世界」の読み方'),E('ちず~くうこう~せかい~とっきゅう')),
(4,3,E('「地図」の読み方'),E('くうこう~とっきゅう~こうじょう~ちず')),
(4,0,E('「空港」の読み方'),E('くうこう~とっきゅう~こうじょう~きせつ')),
(4,1,E('「特急」の読み方'),E('こうじょう~とっきゅう~きせつ~ぶんか')),
(4,2,E('「工場」の読み方'),E('きせつ~ぶんか~こうじょう~いけん')),
(4,3,E('「季節」の読み方'),E('ぶんか~いけん~やくそく~きせつ')),
(4,0,E('「文化」の読み方'),E('ぶんか~いけん~やくそく~ぎじゅつ')),
(4,1,E('「意見」の読み方'),E('やくそく~いけん~ぎじゅつ~かいぎ')),
(4,2,E('「約束」の読み方'),E('ぎじゅつ~かいぎ~やくそく~けんきゅう')),
(4,3,E('「技術」の読み方'),E('かいぎ~けんきゅう~けいけん~ぎじゅつ')),
(5,0,E('「学生」の読み方'),E('がくせい~せんせい~がっこう~でんしゃ')),
(5,1,E('「先生」の読み方'),E('がっこう~せんせい~でんしゃ~てんき')),
(5,2,E('「学校」の読み方'),E('でんしゃ~てんき~がっこう~じかん')),
(5,3,E('「電車」の読み方'),E('てんき~じかん~ともだち~でんしゃ')),
(5,0,E('「天気」の読み方'),E('てんき~じかん~ともだち~なまえ')),
(5,1,E('「時間」の読み方'),E('ともだち~じかん~なまえ~かいしゃ')),
(5,2,E('「友達」の読み方'),E('なまえ~かいしゃ~ともだち~でんわ')),
(5,3,E('「名前」の読み方'),E('かいしゃ~でんわ~じてんしゃ~なまえ')),
(5,0,E('「会社」の読み方'),E('かいしゃ~でんわ~じてんしゃ~しんぶん')),
(5,1,E('「電話」の読み方'),E('じてんしゃ~でんわ~しんぶん~えいが')),
(5,2,E('「自転車」の読み方'),E('しんぶん~えいが~じてんしゃ~びょういん')),
(5,3,E('「新聞」の読み方'),E('えいが~びょういん~ぎんこう~しんぶん')),
(5,0,E('「映画」の読み方'),E('えいが~びょういん~ぎんこう~へや')),
(5,1,E('「病院」の読み方'),E('ぎんこう~びょういん~へや~しゃしん')),
(5,2,E('「銀行」の読み方'),E('へや~しゃしん~ぎんこう~かぞく')),
(5,3,E('「部屋」の読み方'),E('しゃしん~かぞく~しょくどう~へや')),
(5,0,E('「写真」の読み方'),E('しゃしん~かぞく~しょくどう~としょかん')),
(5,1,E('「家族」の読み方'),E('しょくどう~かぞく~としょかん~がくせい')),
(5,2,E('「食堂」の読み方'),E('としょかん~がくせい~しょくどう~せんせい')),
(5,3,E('「図書館」の読み方'),E('がくせい~せんせい~がっこう~としょかん'));
COMMIT;
