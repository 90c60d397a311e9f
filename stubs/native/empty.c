/*
 * Stand-in for the ffmpeg libraries that the eu.ixvetix.streamer library's native part links
 * against (avutil-52, swresample-0, avcodec-55, avformat-55). FfmpegNdk loads them before
 * ffmpegndk; the ffmpegndk stand-in needs nothing from them, so each is built empty from this file.
 */
