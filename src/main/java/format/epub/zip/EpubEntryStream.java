/*
 * Reads one zip entry's data as an InputStream. The constructor opens a stream from the owning
 * ZipSource, seeks to the entry's data offset, prepares the entry config if needed and wraps the
 * stream in a ZipDecoder that serves every read. close hands the stream back to the owner and
 * releases the decoder once, and finalize calls close as a fallback.
 */
package format.epub.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over a single entry of a zip archive.
 */
class EpubEntryStream extends InputStream {
	private final ZipSource owner;
	private final ZipDecoder decoder;
	private final ZipStream reader;
	/**
	 * Guards close so the stream is returned to the owner and the decoder released only on the
	 * first call.
	 */
	private boolean closed;

	public EpubEntryStream(ZipSource owner,ZipEntryConfig zipConf)
			throws IOException {
		this.owner=owner;
		reader=owner.openStream();
		// The seek and prepare must run before ZipDecoder.create, so the decoder starts at this
		// entry's data with its settings in place.
		reader.seek(zipConf.dataOffset);
		if(zipConf.needsPrepare) zipConf.prepare();
		decoder=ZipDecoder.create(reader,zipConf);
	}

	@Override public int available() throws IOException {
		return decoder.available();
	}

	@Override public int read(byte[] buffer,int offset,int length)
			throws IOException {
		if(buffer==null) throw new NullPointerException();
		// The (offset+length)<0 test catches int overflow; for example offset 10 and length
		// Integer.MAX_VALUE wrap to a negative sum.
		if(offset<0||offset>buffer.length||length<0
				||(offset+length)>buffer.length||(offset+length)<0)
			throw new IndexOutOfBoundsException();
		if(length==0) return 0;

		return decoder.read(buffer,offset,length);
	}

	@Override
	public int read() throws IOException {
		return decoder.read();
	}

	@Override
	public void close() throws IOException {
		if(!closed) {
			closed=true;
			owner.closeStream(reader);
			ZipDecoder.release(decoder);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try{
			close();
		}finally{
			super.finalize();
		}
	}
}
