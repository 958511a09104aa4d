package com.sy277.jp

// Second spellings used by the screens; each is bound to the one value in JPTheme.kt (a file of
// its own, as both spellings would get the same JVM getter name in one file).
val White = white
val C80 = c80
val HighLightSpanStyle = highLightSpanStyle
val NormalSpanStyle = normalSpanStyle
