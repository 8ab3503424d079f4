# 由 jixiongyj.sql 生成 raw 资源 jixiongyj.db（每次重建）
# 用法：python3 build_db.py [输出的 .db 文件，默认 target/generated-res/raw/jixiongyj.db]
import os
import sqlite3
import sys

here = os.path.dirname(os.path.abspath(__file__))
sql_file = os.path.join(here, "jixiongyj.sql")
default_db = os.path.join(here, "..", "..", "..", "target", "generated-res", "raw", "jixiongyj.db")
db_file = sys.argv[1] if len(sys.argv) > 1 else default_db
os.makedirs(os.path.dirname(os.path.abspath(db_file)), exist_ok=True)
if os.path.exists(db_file):
    os.remove(db_file)
with open(sql_file, encoding="utf-8") as f:
    script = f.read()
db = sqlite3.connect(db_file)
db.executescript(script)
db.commit()
db.close()
