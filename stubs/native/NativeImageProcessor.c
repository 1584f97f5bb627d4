/*
 * Stand-in for the photofilters library's native NativeImageProcessor library. ShareActivity
 * loads it with System.loadLibrary; the stand-in Filter does its pixel work in Java, so the
 * library only has to load.
 */
int native_image_processor_loaded = 1;
