-- The sample book: every record is a book, an index entry or a text.
-- Text: pages split by %, lines by CRLF; footnote lines of a page start with [.
-- Address: Book/Chapter/... (column 8, as the app reads it).
CREATE TABLE book (id INTEGER PRIMARY KEY, Title TEXT, ParentId INTEGER, Text TEXT, Sort INTEGER, Depth INTEGER, BookId INTEGER, Author TEXT, Address TEXT);
INSERT INTO book (id, Title, ParentId, Sort, Address) VALUES (1, 'بصیرت فاطمی', 0, 0, 'بصیرت فاطمی/کتاب');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (2, 'پیشگفتار', 1, 1, 'بصیرت فاطمی/پیشگفتار', '#bcبه نام خداوند بخشنده مهربان
#ccپیشگفتار
این نوشتار کوتاه نمونه‌ای از کتاب بصیرت فاطمی است.(1)
#ncسخن نخست
#emاین سطر برجسته است
#teاین سطر نمونه‌ای از متن عربی است
#saبه <b>یاد</b> آن روزها
#paسطر پاورقی این بخش
<color>این بخش رنگی است</color> و این بخش ساده است.
manzare.jpg
پایان صفحه نخست.%بصیرت یعنی دیدن با چشم دل.
این صفحه دوم پیشگفتار است.
[(1) این پانوشت شماره یک است که در صفحه بعد آمده است.');
INSERT INTO book (id, Title, ParentId, Sort, Address) VALUES (3, 'بخش نخست: زندگانی', 1, 2, 'بصیرت فاطمی/بخش نخست');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (4, 'بخش دوم: سخنان', 1, 3, 'بصیرت فاطمی/بخش دوم', 'سخن از بَصیرت و آگاهی است.
این كتاب برای همه است.%صفحه دوم سخنان.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (5, 'بخش سوم: یاران', 1, 4, 'بصیرت فاطمی/بخش سوم', 'یاران با وفا ماندند.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (6, 'بخش چهارم: خطبه', 1, 5, 'بصیرت فاطمی/بخش چهارم', 'خطبه با ستایش خدا آغاز شد.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (7, 'بخش پنجم: پرسش‌ها', 1, 6, 'بصیرت فاطمی/بخش پنجم', 'پرسش‌ها و پاسخ‌های کوتاه.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (8, 'بخش ششم: دعاها', 1, 7, 'بصیرت فاطمی/بخش ششم', 'دعا سخن گفتن با خداست.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (9, 'سخن پایانی', 1, 8, 'بصیرت فاطمی/سخن پایانی', 'سپاس از همراهی شما.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (10, 'کودکی', 3, 1, 'بصیرت فاطمی/بخش نخست/کودکی', 'روزهای کودکی در مدینه گذشت.');
INSERT INTO book (id, Title, ParentId, Sort, Address) VALUES (11, 'جوانی', 3, 2, 'بصیرت فاطمی/بخش نخست/جوانی');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (12, 'خانواده', 11, 1, 'بصیرت فاطمی/بخش نخست/جوانی/خانواده', 'خانه‌ای ساده و پر از مهر.%صفحه دوم خانواده.');
INSERT INTO book (id, Title, ParentId, Sort, Address, Text) VALUES (13, 'همسایگان', 11, 2, 'بصیرت فاطمی/بخش نخست/جوانی/همسایگان', 'همسایه پیش از خانه.');
UPDATE book SET Text = replace(Text, char(10), char(13) || char(10));
