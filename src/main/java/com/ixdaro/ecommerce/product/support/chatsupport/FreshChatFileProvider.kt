/*
 * Declares a FileProvider subclass with no overrides, so it inherits all its behavior.
 */
package com.ixdaro.ecommerce.product.support.chatsupport

import androidx.core.content.FileProvider

class FreshChatFileProvider : FileProvider()
