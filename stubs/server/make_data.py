#!/usr/bin/env python3
"""Builds the binary data files of the stand-in server (FontServer.java) from data/fonts.json.

The JDK cannot write SQLite, so the font data packages are made once here and committed:

  stubs/server/data/fonts.zip        full package served at /api.php/Data/fonts.zip.
                                     Holds fonts.sqlite with the rows of data version
                                     "package_version" (2): fonts whose data_version <= 2.
  src/main/assets/fonts/fonts.zip    the app's first-install asset, an OLDER data version:
                                     "asset_version" (1), fonts whose data_version <= 1.
  stubs/server/data/typefacescan-1.4.0.apk
                                     placeholder download for the version check (a zip with a
                                     note, not an installable APK).

The server's catalogue is at "data_version" (3); rows above a client's version come through the
incremental update list (tag 132). Each zip has one top-level entry fonts.sqlite with table
fp_fonts(fontid, fontname, language, codeid, type, image), all TEXT; type = the first style id
("0" for English fonts); image = preview URL on the default port 18089.
Run from the repository root:  python3 stubs/server/make_data.py
"""
import json
import os
import sqlite3
import tempfile
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
ASSET = os.path.join(HERE, "..", "..", "src", "main", "assets", "fonts", "fonts.zip")
IMAGE = "http://127.0.0.1:18089/api.php/img/font/%s.png"
STAMP = (2026, 1, 1, 0, 0, 0)  # fixed entry time, so rebuilding gives the same bytes


def rows(catalogue, version):
    for f in catalogue["fonts"]:
        if f["data_version"] <= version:
            style = str(f["styles"][0]) if f["styles"] else "0"
            yield (f["fontid"], f["fontname"], f["language"], str(f["codeid"]), style, IMAGE % f["fontid"])


def write_package(catalogue, version, target):
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, "fonts.sqlite")
        db = sqlite3.connect(db_path)
        db.execute("CREATE TABLE fp_fonts (fontid TEXT, fontname TEXT, language TEXT, codeid TEXT, type TEXT, image TEXT)")
        db.executemany("INSERT INTO fp_fonts VALUES (?,?,?,?,?,?)", list(rows(catalogue, version)))
        db.commit()
        db.close()
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as z:
            info = zipfile.ZipInfo("fonts.sqlite", STAMP)
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(db_path, "rb") as src:
                z.writestr(info, src.read())
    print("%s: data version %d, %d rows" % (os.path.normpath(target), version, len(list(rows(catalogue, version)))))


def write_apk(target):
    with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as z:
        info = zipfile.ZipInfo("README.txt", STAMP)
        z.writestr(info, "Placeholder download served by the stand-in server's version check.\n"
                         "It is not an installable APK.\n")
    print(os.path.normpath(target))


if __name__ == "__main__":
    with open(os.path.join(DATA, "fonts.json"), encoding="utf-8") as fh:
        cat = json.load(fh)
    assert cat["asset_version"] < cat["package_version"] <= cat["data_version"]
    write_package(cat, cat["package_version"], os.path.join(DATA, "fonts.zip"))
    write_package(cat, cat["asset_version"], ASSET)
    write_apk(os.path.join(DATA, "typefacescan-1.4.0.apk"))
