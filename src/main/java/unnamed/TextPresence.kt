package unnamed

/** True when the text has a non-blank character. */
fun hasText(text: String?): Boolean = !text.isNullOrBlank()

/** True when the text is not null and not empty. */
fun hasContent(text: String?): Boolean = !text.isNullOrEmpty()

/** The text masked for a log line (all but its last quarter). */
fun maskForLog(text: String?): String? = KotlinIntrinsics.maskValue(text)
