# Rewrites the support-library class names in a pre-AndroidX jar to their AndroidX names, as
# Android's build (jetifier) does: python3 jetify.py in.jar out.jar. Used for UltraViewPager,
# whose methods take the support ViewPager/PagerAdapter while the app passes AndroidX ones.
import struct, sys, zipfile

MAP = [(b"android/support/v4/view/", b"androidx/viewpager/widget/"),
       (b"android/support/v7/widget/", b"androidx/recyclerview/widget/")]
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in MAP:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w") as out:
    for item in src.infolist():
        data = src.read(item)
        out.writestr(item, rewrite(data) if item.filename.endswith(".class") else data)
