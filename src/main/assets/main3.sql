CREATE TABLE HairPkgDowned (ID INTEGER PRIMARY KEY, thumb TEXT, "desc" TEXT);
CREATE TABLE Hair (ID INTEGER PRIMARY KEY, hair TEXT, dis2Eyes REAL, disLeft REAL, disTop REAL, pkgID INTEGER, demo TEXT);
CREATE TABLE HDesignHistory (ID INTEGER PRIMARY KEY, path TEXT, time INTEGER);
INSERT INTO HairPkgDowned VALUES (-1, 'imgs/hairs/pkg_1.png', '基础发型');
INSERT INTO Hair VALUES (-1, 'imgs/hairs/hair_1.png', 1.0, 0, 1.0, -1, 'imgs/hairs/demo_1.png');
INSERT INTO Hair VALUES (-2, 'imgs/hairs/hair_2.png', 1.0, 0, 1.0, -1, 'imgs/hairs/demo_2.png');
