-- 秘密の質問
INSERT INTO question_m (secret_question_id, question_text) VALUES
    (1, '母親の旧姓は？'),
    (2, '初めて飼ったペットの名前は？'),
    (3, '出身小学校の名前は？'),
    (4, '子どもの頃のあだ名は？')
ON CONFLICT DO NOTHING;

-- 共通カテゴリー（1〜3 収入、4〜11 支出）
INSERT INTO category_m (category_id, category_name, transaction_type, delete_flag, user_id) VALUES
    (1, '給与', 1, 0, NULL),
    (2, '賞与', 1, 0, NULL),
    (3, 'その他収入', 1, 0, NULL),
    (4, '食費', 0, 0, NULL),
    (5, '日用品', 0, 0, NULL),
    (6, '住居費', 0, 0, NULL),
    (7, '水道光熱費', 0, 0, NULL),
    (8, '通信費', 0, 0, NULL),
    (9, '交通費', 0, 0, NULL),
    (10, '趣味・娯楽', 0, 0, NULL),
    (11, 'その他支出', 0, 0, NULL)
ON CONFLICT DO NOTHING;

-- 初期コース（1〜6）
INSERT INTO course_m (course_id, course_name, description) VALUES
    (1, 'バランスコース', '各費目にバランスよく予算を配分します'),
    (2, '節約コース', '趣味・娯楽を抑えて無駄な支出を減らします'),
    (3, '食費重視コース', '食費を多めに配分します'),
    (4, '趣味充実コース', '趣味・娯楽を多めに配分します'),
    (5, '住居重視コース', '住居費を多めに配分します'),
    (6, '通勤重視コース', '交通費を多めに配分します')
ON CONFLICT DO NOTHING;

-- 配分比率（各コースとも支出カテゴリー4〜11の合計が100）
INSERT INTO allocation_m (course_id, category_id, allocation_ratio) VALUES
    (1, 4, 25), (1, 5, 5), (1, 6, 30), (1, 7, 8), (1, 8, 7), (1, 9, 5), (1, 10, 10), (1, 11, 10),
    (2, 4, 22), (2, 5, 5), (2, 6, 35), (2, 7, 10), (2, 8, 8), (2, 9, 5), (2, 10, 5), (2, 11, 10),
    (3, 4, 35), (3, 5, 5), (3, 6, 28), (3, 7, 7), (3, 8, 5), (3, 9, 5), (3, 10, 7), (3, 11, 8),
    (4, 4, 20), (4, 5, 5), (4, 6, 28), (4, 7, 7), (4, 8, 5), (4, 9, 5), (4, 10, 20), (4, 11, 10),
    (5, 4, 20), (5, 5, 5), (5, 6, 40), (5, 7, 8), (5, 8, 7), (5, 9, 5), (5, 10, 7), (5, 11, 8),
    (6, 4, 22), (6, 5, 5), (6, 6, 28), (6, 7, 8), (6, 8, 7), (6, 9, 15), (6, 10, 7), (6, 11, 8)
ON CONFLICT DO NOTHING;

-- 採番を投入済みのIDの後ろへ進める
SELECT setval(pg_get_serial_sequence('question_m', 'secret_question_id'), (SELECT MAX(secret_question_id) FROM question_m));
SELECT setval(pg_get_serial_sequence('category_m', 'category_id'), (SELECT MAX(category_id) FROM category_m));
SELECT setval(pg_get_serial_sequence('course_m', 'course_id'), (SELECT MAX(course_id) FROM course_m));
