package com.brarevik.genesisdroid;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the Genesis emulator core: it reads the rom that it is handed and plays nothing.
 */
public class Emulator {
	public static String romPath;

	/** 0 when the rom file was read, -1 when it could not be. */
	public static int loadRom(String path) {
		try {
			Files.readAllBytes(Paths.get(path));
			romPath = path;
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
