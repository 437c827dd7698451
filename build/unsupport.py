#!/usr/bin/env python3
"""Moves uCrop 2.2.0, which is built on the old support library, onto the androidx classes the app has: in every
.class file under the given paths the support names in the constant pool (classes, descriptors, signatures) become
their androidx counterparts, and in every .xml file the dotted names (the layout's Toolbar) do. Run again, it
finds nothing left to change. Usage: unsupport.py PATH..."""
import os
import struct
import sys

NAMES = [
    ("android/support/v7/app/", "androidx/appcompat/app/"),
    ("android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/annotation/", "androidx/annotation/"),
]
# bytes taken by the constant-pool entries of each tag after the tag itself (1, Utf8, is read apart)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(data, sep):
    for old, new in NAMES:
        data = data.replace(old.replace("/", sep).encode(), new.replace("/", sep).encode())
    return data


def rewrite_class(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = rename(rename(data[pos + 3:pos + 3 + length], "/"), ".")
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def rewrite(path):
    if path.endswith(".class") or path.endswith(".xml"):
        with open(path, "rb") as f:
            data = f.read()
        new = rewrite_class(data) if path.endswith(".class") else rename(data, ".")
        if new != data:
            with open(path, "wb") as f:
                f.write(new)


for top in sys.argv[1:]:
    for root, _, files in os.walk(top):
        for name in files:
            rewrite(os.path.join(root, name))
