// Stand-in for svg-android's SVGParser.parsePath (SVG path data to a Path).
package com.larvalabs.svgandroid;

import android.graphics.Path;

/**
 * Commands M L H V C S Q T Z, absolute and relative; parsing stops at any other command.
 */
public class SVGParser {
	private final String s;
	private int i;

	private SVGParser(String s) {
		this.s = s;
	}

	public static Path parsePath(String pathString) {
		return new SVGParser(pathString).parse();
	}

	private Path parse() {
		Path path = new Path();
		float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
		char cmd = 0, prev = 0;
		while (true) {
			skipSeparators();
			if (i >= s.length())
				break;
			char c = s.charAt(i);
			if (!isNumberStart(c)) {
				cmd = c;
				i++;
			} else if (cmd == 'M') {
				// coordinates after a moveto are implicit linetos
				cmd = 'L';
			} else if (cmd == 'm') {
				cmd = 'l';
			} else if (cmd == 0 || cmd == 'Z' || cmd == 'z') {
				break;
			}
			boolean rel = Character.isLowerCase(cmd);
			float bx = rel ? x : 0, by = rel ? y : 0;
			char type = Character.toUpperCase(cmd);
			switch (type) {
			case 'M':
				x = bx + number();
				y = by + number();
				path.moveTo(x, y);
				startX = x;
				startY = y;
				break;
			case 'L':
				x = bx + number();
				y = by + number();
				path.lineTo(x, y);
				break;
			case 'H':
				x = bx + number();
				path.lineTo(x, y);
				break;
			case 'V':
				y = by + number();
				path.lineTo(x, y);
				break;
			case 'C':
			case 'S': {
				float x1, y1;
				if (type == 'C') {
					x1 = bx + number();
					y1 = by + number();
				} else {
					boolean smooth = prev == 'C' || prev == 'S';
					x1 = smooth ? 2 * x - ctrlX : x;
					y1 = smooth ? 2 * y - ctrlY : y;
				}
				ctrlX = bx + number();
				ctrlY = by + number();
				x = bx + number();
				y = by + number();
				path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'Q':
			case 'T':
				if (type == 'Q') {
					ctrlX = bx + number();
					ctrlY = by + number();
				} else if (prev == 'Q' || prev == 'T') {
					ctrlX = 2 * x - ctrlX;
					ctrlY = 2 * y - ctrlY;
				} else {
					ctrlX = x;
					ctrlY = y;
				}
				x = bx + number();
				y = by + number();
				path.quadTo(ctrlX, ctrlY, x, y);
				break;
			case 'Z':
				path.close();
				x = startX;
				y = startY;
				break;
			default:
				return path;
			}
			prev = type;
		}
		return path;
	}

	private static boolean isNumberStart(char c) {
		return (c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.';
	}

	private void skipSeparators() {
		while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ','))
			i++;
	}

	private void skipDigits() {
		while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9')
			i++;
	}

	private float number() {
		skipSeparators();
		int start = i;
		if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
			i++;
		skipDigits();
		if (i < s.length() && s.charAt(i) == '.') {
			i++;
			skipDigits();
		}
		if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
			i++;
			if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
				i++;
			skipDigits();
		}
		return Float.parseFloat(s.substring(start, i));
	}
}
