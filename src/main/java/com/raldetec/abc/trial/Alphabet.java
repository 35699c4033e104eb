package com.raldetec.abc.trial;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The 52 print letters, indexed 0 to 25 for 'A' to 'Z' and 26 to 51 for 'a' to 'z'. Each letter
 * is its strokes in writing order; a stroke is a list of records, either a point {x, y} (the first
 * one starts the stroke, the others are lines to them) or an oval arc {cx, cy, rx, ry, start,
 * sweep} in degrees, clockwise on screen, which starts a stroke at its own start point or goes on
 * from the point before. Units: x from the letter's centre, y from the top guide line, 15 to a
 * line spacing, so the middle, base and hang lines are at 15, 30 and 45.
 */
public final class Alphabet {
	public static final char[] UppercaseLetters	= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	public static final char[] LowercaseLetters	= "abcdefghijklmnopqrstuvwxyz".toCharArray();

	private static final float[][][][] CHARACTER_MAPS = {
		/* A */ { { {0, 0}, {-12, 30} }, { {0, 0}, {12, 30} }, { {-8, 20}, {8, 20} } },
		/* B */ { { {-10, 0}, {-10, 30} }, { {-10, 0}, {0, 0}, {0, 7.5f, 7.5f, 7.5f, -90, 180}, {-10, 15} },
				  { {-10, 15}, {1, 15}, {1, 22.5f, 8, 7.5f, -90, 180}, {-10, 30} } },
		/* C */ { { {0, 15, 12, 15, -45, -270} } },
		/* D */ { { {-11, 0}, {-11, 30} }, { {-11, 0}, {-4, 0}, {-4, 15, 15, 15, -90, 180}, {-11, 30} } },
		/* E */ { { {-10, 0}, {-10, 30} }, { {-10, 0}, {10, 0} }, { {-10, 15}, {5, 15} }, { {-10, 30}, {10, 30} } },
		/* F */ { { {-10, 0}, {-10, 30} }, { {-10, 0}, {10, 0} }, { {-10, 15}, {5, 15} } },
		/* G */ { { {0, 15, 13, 15, -45, -315}, {2, 15} } },
		/* H */ { { {-11, 0}, {-11, 30} }, { {11, 0}, {11, 30} }, { {-11, 15}, {11, 15} } },
		/* I */ { { {0, 0}, {0, 30} }, { {-7, 0}, {7, 0} }, { {-7, 30}, {7, 30} } },
		/* J */ { { {9, 0}, {9, 21}, {0, 21, 9, 9, 0, 180} } },
		/* K */ { { {-10, 0}, {-10, 30} }, { {10, 0}, {-10, 15}, {10, 30} } },
		/* L */ { { {-9, 0}, {-9, 30}, {9, 30} } },
		/* M */ { { {-14, 0}, {-14, 30} }, { {-14, 0}, {0, 20}, {14, 0}, {14, 30} } },
		/* N */ { { {-11, 0}, {-11, 30} }, { {-11, 0}, {11, 30}, {11, 0} } },
		/* O */ { { {0, 15, 13, 15, -90, -180}, {0, 15, 13, 15, 90, -180} } },
		/* P */ { { {-9, 0}, {-9, 30} }, { {-9, 0}, {1, 0}, {1, 7.5f, 8, 7.5f, -90, 180}, {-9, 15} } },
		/* Q */ { { {0, 15, 13, 15, -90, -180}, {0, 15, 13, 15, 90, -180} }, { {3, 21}, {12, 30} } },
		/* R */ { { {-9, 0}, {-9, 30} }, { {-9, 0}, {1, 0}, {1, 7.5f, 8, 7.5f, -90, 180}, {-9, 15} }, { {1, 15}, {10, 30} } },
		/* S */ { { {0, 7.5f, 9, 7.5f, -20, -250}, {0, 22.5f, 10, 7.5f, -90, 250} } },
		/* T */ { { {0, 0}, {0, 30} }, { {-11, 0}, {11, 0} } },
		/* U */ { { {-11, 0}, {-11, 19}, {0, 19, 11, 11, 180, -180}, {11, 0} } },
		/* V */ { { {-12, 0}, {0, 30}, {12, 0} } },
		/* W */ { { {-16, 0}, {-8, 30}, {0, 8}, {8, 30}, {16, 0} } },
		/* X */ { { {-11, 0}, {11, 30} }, { {11, 0}, {-11, 30} } },
		/* Y */ { { {-12, 0}, {0, 15} }, { {12, 0}, {0, 15}, {0, 30} } },
		/* Z */ { { {-11, 0}, {11, 0}, {-11, 30}, {11, 30} } },
		/* a */ { { {0, 22.5f, 8, 7.5f, -45, -180}, {0, 22.5f, 8, 7.5f, 135, -180} }, { {8, 15}, {8, 30} } },
		/* b */ { { {-8, 0}, {-8, 30} }, { {0, 22.5f, 8, 7.5f, 180, 180}, {0, 22.5f, 8, 7.5f, 0, 180} } },
		/* c */ { { {0, 22.5f, 8, 7.5f, -45, -270} } },
		/* d */ { { {0, 22.5f, 8, 7.5f, -45, -180}, {0, 22.5f, 8, 7.5f, 135, -180} }, { {8, 0}, {8, 30} } },
		/* e */ { { {-8, 22.5f}, {8, 22.5f}, {0, 22.5f, 8, 7.5f, 0, -180}, {0, 22.5f, 8, 7.5f, 180, -135} } },
		/* f */ { { {3, 4, 4, 4, -20, -160}, {-1, 30} }, { {-6, 15}, {5, 15} } },
		/* g */ { { {0, 22.5f, 8, 7.5f, -45, -180}, {0, 22.5f, 8, 7.5f, 135, -180} },
				  { {8, 15}, {8, 38}, {0, 38, 8, 7, 0, 180} } },
		/* h */ { { {-8, 0}, {-8, 30} }, { {-8, 22}, {0, 22, 8, 7, 180, 180}, {8, 30} } },
		/* i */ { { {0, 15}, {0, 30} }, { {0, 9, 1, 1, -90, 180}, {0, 9, 1, 1, 90, 180} } },
		/* j */ { { {4, 15}, {4, 39}, {-1, 39, 5, 6, 0, 180} }, { {4, 9, 1, 1, -90, 180}, {4, 9, 1, 1, 90, 180} } },
		/* k */ { { {-7, 0}, {-7, 30} }, { {7, 15}, {-7, 24}, {7, 30} } },
		/* l */ { { {0, 0}, {0, 30} } },
		/* m */ { { {-12, 15}, {-12, 30} }, { {-12, 21}, {-6, 21, 6, 6, 180, 180}, {0, 30} },
				  { {0, 21}, {6, 21, 6, 6, 180, 180}, {12, 30} } },
		/* n */ { { {-8, 15}, {-8, 30} }, { {-8, 22}, {0, 22, 8, 7, 180, 180}, {8, 30} } },
		/* o */ { { {0, 22.5f, 8, 7.5f, -90, -180}, {0, 22.5f, 8, 7.5f, 90, -180} } },
		/* p */ { { {-8, 15}, {-8, 45} }, { {0, 22.5f, 8, 7.5f, 180, 180}, {0, 22.5f, 8, 7.5f, 0, 180} } },
		/* q */ { { {0, 22.5f, 8, 7.5f, -45, -180}, {0, 22.5f, 8, 7.5f, 135, -180} }, { {8, 15}, {8, 45} } },
		/* r */ { { {-4, 15}, {-4, 30} }, { {-4, 22}, {3, 22, 7, 7, 180, 90} } },
		/* s */ { { {0, 18.75f, 6, 3.75f, -20, -250}, {0, 26.25f, 7, 3.75f, -90, 250} } },
		/* t */ { { {0, 5}, {0, 30} }, { {-6, 15}, {6, 15} } },
		/* u */ { { {-8, 15}, {-8, 23}, {0, 23, 8, 7, 180, -180}, {8, 15}, {8, 30} } },
		/* v */ { { {-8, 15}, {0, 30}, {8, 15} } },
		/* w */ { { {-12, 15}, {-6, 30}, {0, 18}, {6, 30}, {12, 15} } },
		/* x */ { { {-8, 15}, {8, 30} }, { {8, 15}, {-8, 30} } },
		/* y */ { { {-8, 15}, {0, 30} }, { {8, 15}, {-4, 45} } },
		/* z */ { { {-8, 15}, {8, 15}, {-8, 30}, {8, 30} } },
	};

	public static char getCharacter(int index) {
		return (index < UppercaseLetters.length) ? UppercaseLetters[index] : LowercaseLetters[index - UppercaseLetters.length];
	}

	public static int getCharacterIndex(char letter) {
		return (letter >= 'a') ? UppercaseLetters.length + (letter - 'a') : (letter - 'A');
	}

	public static float[][][] getCharacterMap(int index) {
		return CHARACTER_MAPS[index];
	}

	/**
	 * The whole letter, its centre at x and its top guide line at y, one unit being scale pixels.
	 */
	public static Path getPathFor(int index, float x, float y, float scale) {
		float[][][] map = CHARACTER_MAPS[index];
		return buildPath(map, x, y, scale, map.length - 1, map[map.length - 1].length - 1, 1);
	}

	/**
	 * The letter as far as the position has written it, placed as in getPathFor.
	 */
	public static Path getPartialPathFor(int index, float x, float y, float scale, Position position) {
		return buildPath(CHARACTER_MAPS[index], x, y, scale, position.mStroke, position.mRecord, position.getFraction());
	}

	/**
	 * Every record up to the last stroke and record given, the last one only to the fraction given.
	 */
	private static Path buildPath(float[][][] map, float x, float y, float scale, int lastStroke, int lastRecord, float fraction) {
		Path path = new Path();
		for (int s = 0; s <= lastStroke; s++) {
			float[][] stroke = map[s];
			int end = (s == lastStroke) ? lastRecord : stroke.length - 1;
			for (int r = 0; r <= end; r++) {
				float part = (s == lastStroke && r == lastRecord) ? fraction : 1;
				float[] record = stroke[r];
				if (record.length == 6) {
					RectF oval = new RectF(x + (record[0] - record[2]) * scale, y + (record[1] - record[3]) * scale,
										   x + (record[0] + record[2]) * scale, y + (record[1] + record[3]) * scale);
					path.arcTo(oval, record[4], record[5] * part, r == 0);
				}
				else if (r == 0) {
					path.moveTo(x + record[0] * scale, y + record[1] * scale);
				}
				else {
					float[] point = pointAt(stroke, r, part);
					path.lineTo(x + point[0] * scale, y + point[1] * scale);
				}
			}
		}
		return path;
	}

	/**
	 * The point at the given fraction of record r, from the end of the record before it, or from
	 * the start of an arc.
	 */
	private static float[] pointAt(float[][] stroke, int r, float fraction) {
		float[] record = stroke[r];
		if (record.length == 6) {
			double angle = Math.toRadians(record[4] + record[5] * fraction);
			return new float[] { record[0] + record[2] * (float) Math.cos(angle), record[1] + record[3] * (float) Math.sin(angle) };
		}
		if (r == 0 || fraction == 1) {
			return record;
		}
		float[] from = pointAt(stroke, r - 1, 1);
		return new float[] { from[0] + (record[0] - from[0]) * fraction, from[1] + (record[1] - from[1]) * fraction };
	}

	/**
	 * Walks a letter's strokes in writing order, about one unit a step. getX and getY give where
	 * the current line or arc starts, and the offsets how far along it the walk has come.
	 */
	public static class Position {
		private float[][][] mMap;
		private int mStroke = 0;
		private int mRecord;
		private int mStep = 0;

		public Position(float[][][] map) {
			mMap = map;
			mRecord = firstRecord(0);
		}

		/**
		 * Moves one step on; returns false, and stays, once the letter is complete.
		 */
		public boolean increment() {
			if (mStep < steps()) {
				mStep++;
			}
			else if (mRecord < mMap[mStroke].length - 1) {
				mRecord++;
				mStep = 1;
			}
			else if (mStroke < mMap.length - 1) {
				// The pencil is lifted and set down at the start of the next stroke.
				mStroke++;
				mRecord = firstRecord(mStroke);
				mStep = 0;
			}
			else {
				return false;
			}
			return true;
		}

		public float getX() {
			return pointAt(mMap[mStroke], mRecord, 0)[0];
		}

		public float getY() {
			return pointAt(mMap[mStroke], mRecord, 0)[1];
		}

		public float getXOffset() {
			return pointAt(mMap[mStroke], mRecord, getFraction())[0] - getX();
		}

		public float getYOffset() {
			return pointAt(mMap[mStroke], mRecord, getFraction())[1] - getY();
		}

		private float getFraction() {
			return (float) mStep / steps();
		}

		/**
		 * A stroke that begins with a point walks from its second record, one begun by an arc
		 * from the arc itself.
		 */
		private int firstRecord(int stroke) {
			return (mMap[stroke][0].length == 6) ? 0 : 1;
		}

		private int steps() {
			float[] record = mMap[mStroke][mRecord];
			double length;
			if (record.length == 6) {
				length = Math.toRadians(Math.abs(record[5])) * (record[2] + record[3]) / 2;
			}
			else {
				float[] from = pointAt(mMap[mStroke], mRecord - 1, 1);
				length = Math.hypot(record[0] - from[0], record[1] - from[1]);
			}
			return Math.max(1, (int) Math.round(length));
		}
	}
}
