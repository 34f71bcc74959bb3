#!/usr/bin/env python3
"""Rewrites support-library names to their AndroidX names in class files, as Android's build (jetifier) does
for libraries built against the support library: jetify.py DIR-or-JAR... (a jar is rewritten to NAME-jetified.jar)."""
import os, struct, sys, zipfile

NAMES = [
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/annotation/", "androidx/annotation/"),
    ("android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def rewrite(data):
    """Rewrites the Utf8 entries of a class file's constant pool."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in NAMES:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out.append(data[i:])
    return b"".join(out)


for path in sys.argv[1:]:
    if path.endswith(".jar"):
        with zipfile.ZipFile(path) as src, zipfile.ZipFile(path[:-4] + "-jetified.jar", "w") as dst:
            for item in src.infolist():
                body = src.read(item)
                dst.writestr(item, rewrite(body) if item.filename.endswith(".class") else body)
    else:
        for root, _, files in os.walk(path):
            for f in files:
                if f.endswith(".class"):
                    p = os.path.join(root, f)
                    with open(p, "rb") as fh:
                        body = fh.read()
                    new = rewrite(body)
                    if new != body:
                        with open(p, "wb") as fh:
                            fh.write(new)
