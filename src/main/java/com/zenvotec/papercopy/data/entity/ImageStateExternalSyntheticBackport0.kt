package com.zenvotec.papercopy.data.entity
