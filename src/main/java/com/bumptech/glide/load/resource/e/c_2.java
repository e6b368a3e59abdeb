/*
 * Decodes a source into a combined result that holds either a bitmap or an animated GIF resource.
 * When the source's a() is non-null, that stream is wrapped with a pooled byte array by the stream
 * factory h, and its header is sniffed by the type parser g. GIF-typed input is offered to the
 * decoder e first; every other type, and GIF input that e rejects, goes to the decoder d. A source
 * whose a() is null skips sniffing and goes straight to d. The id returned by a() joins the ids of
 * both decoders.
 */
package com.bumptech.glide.load.resource.e;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.m;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.o;

import java.io.IOException;
import java.io.InputStream;

public class c_2 implements com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, com.bumptech.glide.load.resource.e.a_2> {
    /**
     * Read limit passed to mark(); the header parser has to stay within this many bytes, or
     * reset() is not guaranteed to rewind to the start.
     */
    static final int a = 2048;
    /**
     * Shared default parser and stream factory used by the public constructor; the package-private
     * constructor accepts replacements.
     */
    private static final b_2 b = new b_2();
    private static final a_2 c = new a_2();
    private String i;
    private final com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> d;
    private final com.bumptech.glide.load.b.a.c_2 f;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> e;
    private final b_2 g;
    private final a_2 h;

    public c_2(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder, com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> gifDecoder, com.bumptech.glide.load.b.a.c_2 bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, b, c);
    }

    c_2(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder, com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.d.b_2> gifDecoder, com.bumptech.glide.load.b.a.c_2 bitmapPool, b_2 imageTypeParser, a_2 streamFactory) {
        this.d = bitmapDecoder;
        this.e = gifDecoder;
        this.f = bitmapPool;
        this.g = imageTypeParser;
        this.h = streamFactory;
    }

    /**
     * Borrows a byte array with c() and hands it back with a(bytes) in finally, so it is returned
     * even when decoding throws; a null combined result yields null rather than an empty wrapper.
     */
    @Override
    public m<com.bumptech.glide.load.resource.e.a_2> a(com.bumptech.glide.load.c.g source, int width, int height) throws IOException {
        com.bumptech.glide.i.a_2 arrayPool = com.bumptech.glide.i.a_2.a();
        byte[] bytes = arrayPool.c();
        try {
            com.bumptech.glide.load.resource.e.a_2 result = a(source, width, height, bytes);
            if (result != null) {
                m<com.bumptech.glide.load.resource.e.a_2> gifOrBitmapResource = new com.bumptech.glide.load.resource.e.b_2(result);
                return gifOrBitmapResource;
            }
            return null;
        } finally {
            arrayPool.a(bytes);
        }
    }

    /**
     * Only sources with a non-null a() go through header sniffing; the others are handed to the
     * bitmap decoder unchanged.
     */
    private com.bumptech.glide.load.resource.e.a_2 a(com.bumptech.glide.load.c.g source, int width, int height, byte[] bytes) throws IOException {
        if (source.a() != null) {
            return b(source, width, height, bytes);
        }
        return b(source, width, height);
    }

    private com.bumptech.glide.load.resource.e.a_2 b(com.bumptech.glide.load.c.g source, int width, int height, byte[] bytes) throws IOException {
        InputStream bis = this.h.a(source.a(), bytes);
        // Marking before parsing and resetting after it lets the decoder chosen below read the
        // stream from its first byte.
        bis.mark(a);
        ImageHeaderParser.ImageType type = this.g.a(bis);
        bis.reset();
        com.bumptech.glide.load.resource.e.a_2 result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        }
        // Reached both for non-GIF types and when the GIF attempt returns null; the wrapped stream
        // is put into a new g together with source.b(), so the bitmap decoder reads the same
        // buffered stream.
        if (result == null) {
            return b(new com.bumptech.glide.load.c.g(bis, source.b()), width, height);
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a_2 a(InputStream is, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.e.a_2 result;
        m<com.bumptech.glide.load.resource.d.b_2> gifResource = this.e.a(is, width, height);
        if (gifResource != null) {
            com.bumptech.glide.load.resource.d.b_2 gifDrawable = gifResource.b();
            // When f() is above 1 the GIF resource is kept as it is; otherwise, for example when
            // f() is 1, only b() is kept, wrapped with the pool f into a bitmap resource, and the
            // GIF resource is dropped.
            if (gifDrawable.f() > 1) {
                result = new com.bumptech.glide.load.resource.e.a_2(null, gifResource);
            } else {
                result = new com.bumptech.glide.load.resource.e.a_2(new com.bumptech.glide.load.resource.bitmap.d(gifDrawable.b(), this.f), null);
            }
        } else {
            result = null;
        }
        return result;
    }

    private com.bumptech.glide.load.resource.e.a_2 b(com.bumptech.glide.load.c.g source, int width, int height) throws IOException {
        m<Bitmap> bitmapResource = this.d.a(source, width, height);
        if (bitmapResource != null) {
            return new com.bumptech.glide.load.resource.e.a_2(bitmapResource, null);
        }
        return null;
    }

    @Override
    public String a() {
        // Built on the first call and cached in i; the GIF decoder's id comes first, then the
        // bitmap decoder's.
        if (this.i == null) {
            this.i = this.e.a() + this.d.a();
        }
        return this.i;
    }

    static class a_2 {
        a_2() {
        }

        public InputStream a(InputStream toWrap, byte[] buffer) {
            return new o(toWrap, buffer);
        }
    }

    static class b_2 {
        b_2() {
        }

        public ImageHeaderParser.ImageType a(InputStream is) throws IOException {
            return new ImageHeaderParser(is).b();
        }
    }
}
