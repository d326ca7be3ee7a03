#!/usr/bin/env python3
"""Makes the placeholder assets under src/main/assets (standard library only).

Every image the game loads by name is a plain PNG drawn here: solid shapes in colours that keep
things apart and text readable. Strips are N equal square frames side by side (left to right).
The seven ball colours, in colour-index order 0-6, are shared by balls_*, explosion%d and
line_new_score%d. Sounds are short silent WAVs; the two font names are copies of DejaVu Sans Bold.

Run from anywhere: python3 tools/make_assets.py
"""
import os
import shutil
import struct
import wave
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "src", "main", "assets")
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"

# Ball colours by colour index 0-6: red, green, blue, yellow, magenta, cyan, orange.
COLOURS = [
    (220, 40, 40),
    (40, 170, 60),
    (40, 90, 230),
    (240, 210, 30),
    (200, 60, 200),
    (40, 200, 210),
    (240, 130, 30),
]

# A 5x7 pixel font for the few glyphs drawn on images.
GLYPHS = {
    "0": [".###.", "#...#", "#..##", "#.#.#", "##..#", "#...#", ".###."],
    "1": ["..#..", ".##..", "..#..", "..#..", "..#..", "..#..", ".###."],
    "2": [".###.", "#...#", "....#", "...#.", "..#..", ".#...", "#####"],
    "3": ["#####", "...#.", "..#..", "...#.", "....#", "#...#", ".###."],
    "4": ["...#.", "..##.", ".#.#.", "#..#.", "#####", "...#.", "...#."],
    "5": ["#####", "#....", "####.", "....#", "....#", "#...#", ".###."],
    "6": ["..##.", ".#...", "#....", "####.", "#...#", "#...#", ".###."],
    "7": ["#####", "....#", "...#.", "..#..", ".#...", ".#...", ".#..."],
    "8": [".###.", "#...#", "#...#", ".###.", "#...#", "#...#", ".###."],
    "9": [".###.", "#...#", "#...#", ".####", "....#", "...#.", ".##.."],
    "U": ["#...#", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."],
    "N": ["#...#", "##..#", "#.#.#", "#..##", "#...#", "#...#", "#...#"],
    "D": ["####.", "#...#", "#...#", "#...#", "#...#", "#...#", "####."],
    "O": [".###.", "#...#", "#...#", "#...#", "#...#", "#...#", ".###."],
}


class Image:
    """An RGBA picture, transparent to start with."""

    def __init__(self, width, height):
        self.width = width
        self.height = height
        self.pixels = bytearray(width * height * 4)

    def blend(self, x, y, colour, alpha):
        """Draws colour over the pixel at the given alpha (0-1), source-over."""
        if not (0 <= x < self.width and 0 <= y < self.height) or alpha <= 0:
            return
        i = (y * self.width + x) * 4
        src_a = min(alpha, 1.0) * (colour[3] / 255.0 if len(colour) > 3 else 1.0)
        dst_a = self.pixels[i + 3] / 255.0
        out_a = src_a + dst_a * (1 - src_a)
        for c in range(3):
            src = colour[c] / 255.0
            dst = self.pixels[i + c] / 255.0
            value = (src * src_a + dst * dst_a * (1 - src_a)) / out_a if out_a > 0 else 0
            self.pixels[i + c] = int(round(value * 255))
        self.pixels[i + 3] = int(round(out_a * 255))

    def rect(self, x0, y0, x1, y1, colour):
        """Fills the pixels x0 <= x < x1, y0 <= y < y1."""
        for y in range(max(0, y0), min(self.height, y1)):
            for x in range(max(0, x0), min(self.width, x1)):
                self.blend(x, y, colour, 1.0)

    def shape(self, inside, colour, box=None):
        """Fills where inside(x, y) holds, with 4x4 samples per pixel for smooth edges."""
        x0, y0, x1, y1 = box if box else (0, 0, self.width, self.height)
        for y in range(max(0, y0), min(self.height, y1)):
            for x in range(max(0, x0), min(self.width, x1)):
                hits = 0
                for sy in range(4):
                    for sx in range(4):
                        if inside(x + (sx + 0.5) / 4, y + (sy + 0.5) / 4):
                            hits += 1
                if hits:
                    self.blend(x, y, colour, hits / 16.0)

    def circle(self, cx, cy, r, colour):
        self.shape(lambda x, y: (x - cx) ** 2 + (y - cy) ** 2 <= r * r, colour,
                   (int(cx - r) - 1, int(cy - r) - 1, int(cx + r) + 2, int(cy + r) + 2))

    def round_rect(self, x0, y0, x1, y1, radius, colour):
        def inside(x, y):
            if not (x0 <= x <= x1 and y0 <= y <= y1):
                return False
            dx = max(x0 + radius - x, 0, x - (x1 - radius))
            dy = max(y0 + radius - y, 0, y - (y1 - radius))
            return dx * dx + dy * dy <= radius * radius
        self.shape(inside, colour)

    def text(self, word, x, y, scale, colour, outline=None):
        """Draws word in the 5x7 font; an outline colour puts a one-scale-pixel border round it."""
        layers = ([(outline, scale)] if outline else []) + [(colour, 0)]
        for col, grow in layers:
            for n, ch in enumerate(word):
                gx = x + n * 6 * scale
                for row, line in enumerate(GLYPHS[ch]):
                    for c, bit in enumerate(line):
                        if bit == "#":
                            px = gx + c * scale
                            py = y + row * scale
                            self.rect(px - grow, py - grow, px + scale + grow, py + scale + grow, col)

    def paste(self, other, x, y):
        for oy in range(other.height):
            for ox in range(other.width):
                i = (oy * other.width + ox) * 4
                a = other.pixels[i + 3]
                if a:
                    self.blend(x + ox, y + oy, tuple(other.pixels[i:i + 3]) + (a,), 1.0)

    def save(self, name):
        raw = b"".join(b"\x00" + bytes(self.pixels[y * self.width * 4:(y + 1) * self.width * 4])
                       for y in range(self.height))

        def chunk(kind, data):
            return (struct.pack(">I", len(data)) + kind + data
                    + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF))

        png = (b"\x89PNG\r\n\x1a\n"
               + chunk(b"IHDR", struct.pack(">IIBBBBB", self.width, self.height, 8, 6, 0, 0, 0))
               + chunk(b"IDAT", zlib.compress(raw, 9))
               + chunk(b"IEND", b""))
        with open(os.path.join(OUT, name + ".png"), "wb") as f:
            f.write(png)


def darker(colour, f=0.6):
    return tuple(int(c * f) for c in colour[:3])


def solid(name, w, h, colour):
    img = Image(w, h)
    img.rect(0, 0, w, h, colour)
    img.save(name)


def button(name, w, h, fill, border):
    """A plain rounded button with a darker border and no text (the code writes on it)."""
    img = Image(w, h)
    r = min(w, h) * 0.17  # corners stay inside the 18 % end caps that BitmapSlicer.stretch keeps
    img.round_rect(0, 0, w, h, r, border)
    img.round_rect(2, 2, w - 2, h - 2, r - 2, fill)
    img.save(name)
    return img


def ball(size, colour):
    """One ball frame: a solid circle with a darker rim."""
    img = Image(size, size)
    c = size / 2.0
    r = size * 0.45
    img.circle(c, c, r, darker(colour))
    img.circle(c, c, r - max(1.0, size / 16.0), colour)
    return img


def strip(name, frames):
    """Puts equal square frames side by side, left to right."""
    size = frames[0].height
    img = Image(size * len(frames), size)
    for n, frame in enumerate(frames):
        img.paste(frame, n * size, 0)
    img.save(name)


def grid(name, size, fill=(225, 225, 215), line=(110, 110, 100)):
    """The 9x9 board: a square with grid lines round every cell."""
    img = Image(size, size)
    img.rect(0, 0, size, size, fill)
    for k in range(10):
        p = (k * (size - 1)) // 9
        img.rect(p, 0, p + 1, size, line)
        img.rect(0, p, size, p + 1, line)
    img.save(name)


def silent_wav(name, seconds=0.1, rate=22050):
    with wave.open(os.path.join(OUT, name), "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(b"\x00\x00" * int(rate * seconds))


def main():
    os.makedirs(OUT, exist_ok=True)

    # Full-screen backgrounds (stretched or cropped to the screen by the code).
    solid("background_screen", 90, 160, (60, 100, 170))
    solid("playing_background", 90, 160, (30, 60, 80))
    solid("ad_banner", 128, 20, (45, 45, 45))

    # Buttons the code writes black text on: light, plain.
    button("btn_big_option", 128, 32, (170, 210, 255), (60, 110, 190))
    button("btn_blue", 64, 64, (120, 180, 255), (40, 90, 190))
    button("btn_yellow", 64, 64, (255, 215, 70), (190, 140, 20))

    # The score box (landscape); the score digits are drawn over it.
    img = Image(96, 48)
    img.round_rect(0, 0, 96, 48, 10, (220, 200, 120))
    img.round_rect(3, 3, 93, 45, 7, (245, 245, 230))
    img.save("score_border")

    # Undo carries its word; delete carries an X.
    img = button("btn_undo", 64, 32, (235, 235, 235), (90, 90, 90))
    img.text("UNDO", (64 - 46) // 2, (32 - 14) // 2, 2, (20, 20, 20))
    img.save("btn_undo")

    img = Image(32, 32)
    img.circle(16, 16, 15, (140, 20, 20))
    img.circle(16, 16, 13.5, (215, 45, 45))

    def on_cross(x, y):
        u, v = x - 16, y - 16
        return abs(u) <= 7 and abs(v) <= 7 and (abs(u - v) <= 2.2 or abs(u + v) <= 2.2)
    img.shape(on_cross, (255, 255, 255))
    img.save("btn_delete")

    # Checkboxes as a toggle: on is green with the knob right, off is grey with the knob left.
    for name, fill, knob_x in (("checkbox_on", (50, 180, 70), 48), ("checkbox_off", (150, 150, 150), 16)):
        img = Image(64, 32)
        img.round_rect(0, 0, 64, 32, 15.5, darker(fill))
        img.round_rect(2, 2, 62, 30, 13.5, fill)
        img.circle(knob_x, 16, 11, (255, 255, 255))
        img.save(name)

    # Boards: the playing board, and the three save-slot thumbnails, dark under their white score.
    grid("map_area", 108)
    for name, size in (("map_area_480", 128), ("map_area_120", 120), ("map_area_60", 60)):
        grid(name, size, (55, 65, 80), (120, 130, 145))

    # Ball sheets: seven frames, one per colour.
    for size in (120, 66, 48, 32, 20):
        strip("balls_%d" % size, [ball(size, c) for c in COLOURS])

    # Explosions: per colour, ten frames of the ball shrinking and fading out.
    size = 48
    for i, colour in enumerate(COLOURS):
        frames = []
        for k in range(10):
            img = Image(size, size)
            r = size * 0.45 * (1 - k * 0.085)
            fade = 255 - k * 22
            img.circle(size / 2.0, size / 2.0, r, colour + (fade,))
            frames.append(img)
        strip("explosion%d" % i, frames)

    # Score popups: per colour, the ten digits 0-9 in that colour with a dark outline.
    size = 32
    for i, colour in enumerate(COLOURS):
        frames = []
        for d in range(10):
            img = Image(size, size)
            img.text(str(d), (size - 20) // 2, (size - 28) // 2, 4, colour, outline=(20, 20, 20))
            frames.append(img)
        strip("line_new_score%d" % i, frames)

    for name in ("sound_select_button.wav", "sound_cant_move.wav", "sound_destroy.wav", "sound_move.wav"):
        silent_wav(name)

    for name in ("UVNDaLatBold.ttf", "VNF-Comic Sans.ttf"):
        shutil.copyfile(FONT, os.path.join(OUT, name))


if __name__ == "__main__":
    main()
