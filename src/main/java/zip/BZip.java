/*
 * Adds one file to a zip archive, optionally encrypted with a password, and extracts whole
 * archives with zip4j. The overloads without a password pass null, which skips both encryption and
 * password setup. After compressing, it logs the archive size divided by the input file's size.
 */
package zip;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class BZip
{
	public static void compress(String toBeZippedFilePath, String zippedFilePath)
			throws Exception
	{

		compress(toBeZippedFilePath, zippedFilePath, null);

	}

	public static void compress(String toBeZippedFilePath,
			String zippedFilePath, String password) throws Exception
	{
		ZipFile zipFile = new ZipFile(zippedFilePath);

		File inputFileH = new File(toBeZippedFilePath);

		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(0);

		parameters.setCompressionLevel(5);

		// A null or empty password leaves the archive unencrypted.
		if (password != null && !TextUtils.isEmpty(password))
		{
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(0);

			parameters.setPassword(password);
		}

		zipFile.addFile(inputFileH, parameters);

		long uncompressedSize = inputFileH.length();

		File outputFileH = new File(zippedFilePath);
		long comrpessedSize = outputFileH.length();

		// Floating-point division: 400 compressed bytes from 1000 gives 0.4, and an empty input
		// gives NaN or Infinity instead of an exception.
		double ratio = (double) comrpessedSize / uncompressedSize;

		Log.i("bzip", "File compressed with compression ratio : " + ratio);

	}

	public static void extractAll(String zipPath, String extractPath)
			throws ZipException
	{
		extractAll(zipPath, extractPath, null);
	}

	public static void extractAll(String zipPath, String extractPath,
			String password) throws ZipException
	{
		ZipFile zipFile = new ZipFile(zipPath);
		// The password is set only when the archive is encrypted and one was given.
		if (zipFile.isEncrypted() && password != null
				&& !TextUtils.isEmpty(password))
		{
			zipFile.setPassword(password);
		}
		zipFile.extractAll(extractPath);
	}
}
