package com.ixdaro.ecommerce.social
