#!/usr/bin/env python3
"""Rewrites an unpacked library res/ folder so that Debian's aapt (v1) reads it (build/prepare.sh)."""
import os, re, sys

MATERIAL_IDS = ('material_clock_period_am_button', 'material_clock_period_pm_button',
                'material_timepicker_ok_button', 'material_timepicker_cancel_button',
                'material_timepicker_mode_button')

root = sys.argv[1]
for folder, _, files in os.walk(root):
    for name in files:
        if not name.endswith('.xml') or not os.path.basename(folder).startswith('values'):
            continue
        path = os.path.join(folder, name)
        text = original = open(path, encoding='utf-8').read()
        # <id name="x"/> is written as <item type="id" name="x"/>
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        # an android: attribute re-declared with a format
        text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
        text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
        if 'material_timepicker' in text and name == 'values.xml' and '<item type="id" name="material_clock_period_am_button"' not in text:
            ids = ''.join('<item type="id" name="%s"/>' % i for i in MATERIAL_IDS)
            text = text.replace('</resources>', ids + '</resources>', 1)
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)
