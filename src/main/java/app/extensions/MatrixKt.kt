/*
 * Builds android.graphics.Matrix rotations, scales and translations, and multiplies matrices
 * without changing either operand.
 */
package app.extensions

import android.graphics.Matrix

fun createRotation(degrees: Float, px: Float = 0f, py: Float = 0f) = Matrix().apply {
    setRotate(degrees,px,py)
}

fun createScale(sx: Float = 1f, sy: Float = 1f) = Matrix().apply {
    setScale(sx,sy)
}

/**
 * Copies this, then preConcat gives this × m, so m acts on points first; for example,
 * createTranslation(5f) * createScale(2f) maps x=1 to 7.
 */
operator fun Matrix.times(m: Matrix) = Matrix(this).apply {
    preConcat(m)
}

fun createTranslation(tx: Float = 0f, ty: Float = 0f) = Matrix().apply {
    setTranslate(tx,ty)
}

/**
 * Fills nine values in row-major order, with translation at indices 2 and 5.
 */
fun Matrix.values() = FloatArray(9).apply {
    getValues(this)
}
