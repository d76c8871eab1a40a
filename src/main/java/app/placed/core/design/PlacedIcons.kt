/*
 * The app's icon set. Each icon is a placeholder: one solid shape on a 24 x 24 grid, built in code
 * as an ImageVector and drawn in black, so Icon's tint alone decides its color. Every icon has its
 * own outline, so neighbouring icons (the tab bar, a row's leading icon) still tell apart.
 */
package app.placed.core.design

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.placed.domain.model.Category
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds every icon once, when PlacedIcons is first used, and keeps it as a shared ImageVector.
 * Each icon is described in the 24 x 24 grid coordinates that icon() maps one to one onto 24 dp.
 * Most shapes go through the helpers polygon, circle, roundRect and star. Those helpers only add
 * subpaths, so an icon with several shapes fills their union under the default NonZero rule. Under
 * EvenOdd, overlapping areas are cut out as holes. forCategory picks one of these shared vectors,
 * so callers never build their own.
 */
object PlacedIcons {
    val home = icon("home") { polygon(12f, 3f, 22f, 12f, 19f, 12f, 19f, 21f, 5f, 21f, 5f, 12f, 2f, 12f) }
    val box = icon("box") { polygon(12f, 2f, 21f, 7f, 21f, 17f, 12f, 22f, 3f, 17f, 3f, 7f) }
    /**
     * A teardrop: straight edges from the tip at (12, 22) to two points level at y 11.5, joined by
     * a large clockwise arc of radius 7.5 over the top.
     */
    val pin = icon("pin") {
        moveTo(12f, 22f)
        lineTo(5.2f, 11.5f)
        arcTo(7.5f, 7.5f, 0f, true, true, 18.8f, 11.5f)
        close()
    }
    /**
     * With 8 points and an inner radius of 7.5 against 10, the notches are shallow, so the outline
     * reads as a toothed wheel rather than a star.
     */
    val settings = icon("settings") { star(points = 8, outer = 10f, inner = 7.5f) }
    val camera = icon("camera") { polygon(2f, 7f, 7f, 7f, 9f, 4f, 15f, 4f, 17f, 7f, 22f, 7f, 22f, 20f, 2f, 20f) }
    val mic = icon("mic") { roundRect(8f, 2f, 16f, 16f, 4f) }
    val edit = icon("edit") { polygon(16f, 3f, 21f, 8f, 8f, 21f, 3f, 21f, 3f, 16f) }
    val close = icon("close") {
        polygon(5f, 3f, 12f, 10f, 19f, 3f, 21f, 5f, 14f, 12f, 21f, 19f, 19f, 21f, 12f, 14f, 5f, 21f, 3f, 19f, 10f, 12f, 3f, 5f)
    }
    val plus = icon("plus") {
        polygon(10f, 3f, 14f, 3f, 14f, 10f, 21f, 10f, 21f, 14f, 14f, 14f, 14f, 21f, 10f, 21f, 10f, 14f, 3f, 14f, 3f, 10f, 10f, 10f)
    }
    val check = icon("check") { polygon(2f, 12f, 5f, 9f, 9.5f, 13.5f, 19f, 4f, 22f, 7f, 9.5f, 19.5f) }
    /**
     * EvenOdd is what makes the check a see-through cut in the disc; under NonZero the check would
     * fill into the disc and vanish.
     */
    val checkCircle = icon("checkCircle", PathFillType.EvenOdd) {
        circle(12f, 12f, 10f)
        polygon(6f, 12f, 7.5f, 10.5f, 10.5f, 13.5f, 16.5f, 7.5f, 18f, 9f, 10.5f, 16.5f)
    }
    val chevronLeft = icon("chevronLeft") { polygon(15f, 3f, 18f, 6f, 12f, 12f, 18f, 18f, 15f, 21f, 6f, 12f) }
    val chevronRight = icon("chevronRight") { polygon(9f, 3f, 18f, 12f, 9f, 21f, 6f, 18f, 12f, 12f, 6f, 6f) }
    /**
     * A three-quarter disc: from the centre up to (12, 2), then a large counter-clockwise arc
     * round through the left and bottom to (22, 12), leaving the top-right quarter empty.
     */
    val clock = icon("clock") {
        moveTo(12f, 12f)
        lineTo(12f, 2f)
        arcTo(10f, 10f, 0f, true, false, 22f, 12f)
        close()
    }
    val trash = icon("trash") { polygon(3f, 4f, 21f, 4f, 21f, 7f, 19f, 7f, 17.5f, 22f, 6.5f, 22f, 5f, 7f, 3f, 7f) }
    val export = icon("export") { polygon(12f, 2f, 20f, 10f, 14f, 10f, 14f, 21f, 10f, 21f, 10f, 10f, 4f, 10f) }
    val `import` = icon("import") { polygon(10f, 3f, 14f, 3f, 14f, 14f, 20f, 14f, 12f, 22f, 4f, 14f, 10f, 14f) }
    val file = icon("file") { polygon(5f, 2f, 14f, 2f, 19f, 7f, 19f, 22f, 5f, 22f) }
    val gallery = icon("gallery") { roundRect(3f, 5f, 21f, 19f, 2f) }
    val image = icon("image") { polygon(2f, 20f, 9f, 8f, 13f, 14f, 16f, 10f, 22f, 20f) }
    val globe = icon("globe") { circle(12f, 12f, 10f) }
    /**
     * The bar and the dot lie inside the disc, so under EvenOdd both become holes.
     */
    val info = icon("info", PathFillType.EvenOdd) {
        circle(12f, 12f, 10f)
        roundRect(10.75f, 10f, 13.25f, 18f, 1f)
        circle(12f, 7f, 1.5f)
    }
    /**
     * Both parts fill solid under NonZero: a disc for the bow and a bar with one tooth reaching
     * down to y 17.
     */
    val key = icon("key") {
        circle(7f, 12f, 5f)
        polygon(11f, 10.5f, 22f, 10.5f, 22f, 13.5f, 20f, 13.5f, 20f, 17f, 17f, 17f, 17f, 13.5f, 11f, 13.5f)
    }
    /**
     * The first subpath is the shackle: an outer arc of radius 5.5 and an inner arc of radius 3
     * drawn back the other way. It overlaps the body between y 10 and 11, so under NonZero the two
     * join.
     */
    val lock = icon("lock") {
        moveTo(6.5f, 11f)
        lineTo(6.5f, 7.5f)
        arcTo(5.5f, 5.5f, 0f, false, true, 17.5f, 7.5f)
        lineTo(17.5f, 11f)
        lineTo(15f, 11f)
        lineTo(15f, 7.5f)
        arcTo(3f, 3f, 0f, false, false, 9f, 7.5f)
        lineTo(9f, 11f)
        close()
        roundRect(4f, 10f, 20f, 22f, 2f)
    }
    val move = icon("move") { polygon(2f, 10f, 13f, 10f, 13f, 5f, 22f, 12f, 13f, 19f, 13f, 14f, 2f, 14f) }
    val phone = icon("phone") { roundRect(6f, 2f, 18f, 22f, 3f) }
    val reminder = icon("reminder") { polygon(12f, 2f, 18f, 7f, 18f, 15f, 21f, 18f, 3f, 18f, 6f, 15f, 6f, 7f) }
    val search = icon("search") {
        circle(10f, 10f, 7.5f)
        polygon(14f, 16f, 16f, 14f, 22f, 20f, 20f, 22f)
    }
    val shield = icon("shield") { polygon(12f, 2f, 20f, 5f, 20f, 12f, 12f, 22f, 4f, 12f, 4f, 5f) }
    val sparkle = icon("sparkle") { polygon(12f, 2f, 14f, 10f, 22f, 12f, 14f, 14f, 12f, 22f, 10f, 14f, 2f, 12f, 10f, 10f) }
    val star = icon("star") { star(points = 5, outer = 10.5f, inner = 4.5f) }
    val text = icon("text") { polygon(4f, 4f, 20f, 4f, 20f, 8f, 14f, 8f, 14f, 20f, 10f, 20f, 10f, 8f, 4f, 8f) }
    val volume = icon("volume") { polygon(3f, 9f, 8f, 9f, 14f, 4f, 14f, 20f, 8f, 15f, 3f, 15f) }

    /** The glyph shown for a category when an item has no photo. */
    fun forCategory(category: Category): ImageVector = when (category) {
        // The when must list every Category, so adding a category means adding a branch here.
        // CLOTHING and OTHER both get box and look identical.
        Category.DOCUMENTS -> file
        Category.KEYS -> key
        Category.ELECTRONICS -> phone
        Category.TOOLS -> settings
        Category.CLOTHING -> box
        Category.JEWELRY -> sparkle
        Category.FINANCE -> lock
        Category.HEALTH -> plus
        Category.SPORT -> checkCircle
        Category.TRAVEL -> globe
        Category.HOME -> home
        Category.OTHER -> box
    }
}

/**
 * The viewport and size are both 24, so one grid unit is one dp. The fill is black because Icon's
 * tint replaces it; fillType decides whether overlaps unite or cut holes.
 */
private fun icon(name: String, fillType: PathFillType = PathFillType.NonZero, shape: PathBuilder.() -> Unit) =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .path(fill = SolidColor(Color.Black), pathFillType = fillType, pathBuilder = shape)
        .build()

/** Closed polygon through the x, y pairs given. */
private fun PathBuilder.polygon(vararg xy: Float) {
    // Needs an even number of values, at least two. An odd count or an empty call fails with an
    // index error. For example, polygon(12f, 2f, 21f, 7f) moves to (12, 2) and draws one line to
    // (21, 7) before closing.
    moveTo(xy[0], xy[1])
    for (i in 2 until xy.size step 2) lineTo(xy[i], xy[i + 1])
    close()
}

/**
 * Two half arcs are needed because an arc whose end equals its start draws nothing.
 */
private fun PathBuilder.circle(cx: Float, cy: Float, r: Float) {
    moveTo(cx - r, cy)
    arcTo(r, r, 0f, true, true, cx + r, cy)
    arcTo(r, r, 0f, true, true, cx - r, cy)
    close()
}

/**
 * The outline runs clockwise from just right of the top-left corner. The radius should be no more
 * than half the width and height: mic is 8 wide with radius 4, so its ends are full semicircles.
 */
private fun PathBuilder.roundRect(l: Float, t: Float, r: Float, b: Float, radius: Float) {
    moveTo(l + radius, t)
    lineTo(r - radius, t)
    arcTo(radius, radius, 0f, false, true, r, t + radius)
    lineTo(r, b - radius)
    arcTo(radius, radius, 0f, false, true, r - radius, b)
    lineTo(l + radius, b)
    arcTo(radius, radius, 0f, false, true, l, b - radius)
    lineTo(l, t + radius)
    arcTo(radius, radius, 0f, false, true, l + radius, t)
    close()
}

/** A star centred in the grid, first point straight up, alternating outer and inner radii. */
private fun PathBuilder.star(points: Int, outer: Float, inner: Float) {
    // There are points * 2 vertices, each with two coordinates, hence points * 4 floats.
    val xy = FloatArray(points * 4)
    for (i in 0 until points * 2) {
        val r = if (i % 2 == 0) outer else inner
        // The step between vertices is PI / points and starts at -PI / 2, which is up because y
        // grows downward. For star with 5 points, i = 0 gives (12, 1.5) and i = 1 gives an inner
        // vertex near (14.65, 8.36).
        val a = -PI / 2 + i * PI / points
        xy[i * 2] = 12f + r * cos(a).toFloat()
        xy[i * 2 + 1] = 12f + r * sin(a).toFloat()
    }
    polygon(*xy)
}
